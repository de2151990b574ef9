/*
 * Sends one request per call over a fresh ExternalClientWorker and closes that worker afterward,
 * so no connection outlives a call; the static invoke builds a throwaway client for a single
 * request.
 */
package com.seldatix.ir.client.network;

import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.io.IOException;

public class ExternalClient {
	private final String ip;
	private final int port;

	public ExternalClient(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
	
	public ExtResponse invoke(ExtRequest request) throws IOException {
		ExternalClientWorker worker = new ExternalClientWorker(ip, port);
		ExtResponse response = null;
		try {
			response = worker.invoke(request);
		} finally {
			// Runs even when invoke throws, so the socket is released before the exception reaches
			// the caller.
			worker.close();
		}
		return response;
	}
	
	public static ExtResponse invoke(String ip, int port, ExtRequest request) throws IOException {
		return new ExternalClient(ip, port).invoke(request);
	}
}
