package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

/**
 * Sends requests to the admin server; null when it cannot be reached.
 */
public class AdminServerClient {
	private final String ip;
	private final int port;

	public AdminServerClient(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public ExtResponse invoke(ExtRequest request) throws IRException {
		return ExternalClientPool.getInstance(ip, port).invoke(request);
	}
}
