/*
 * Sends a disconnect-external-network request, carrying a timeout, to one server through the
 * shared ExternalClientPool for that host and port. It keeps an ErrorMessage for getException when
 * the call does not succeed. main runs it from the command line.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.LongT;

public class CommandNetwork {

	private final String ip;
	private final int port;
	ErrorMessage failMsg;

	public CommandNetwork(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Returns 1 on success, -60000 when the pool gives no response, and otherwise the server's
	 * code, with its ErrorMessage kept in failMsg. The given timeout travels in the request body,
	 * while the wait for the reply uses the pool's own wait timeout.
	 */
	public int disconnectExtNetwork(long timeout) throws IRException {
		LongT requestData = new LongT(timeout);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageDisconnectExtNetwork", requestData);
		ExternalClientPool targetPool = ExternalClientPool.getInstance(ip, port);
		ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());
		if (response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}

		if (response.getErrorCode() == 1) {
			return 1;
		}
		else
			failMsg = (ErrorMessage)response.getData();
		return response.getErrorCode();
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
	
	public static void main(String[] argv) throws IRException {
		if (argv.length < 3) {
			System.out.println("$usage : [ADMIN-IP] [ADMIN-PORT] [TIMEOUT(ms)]");
			// Exits with the argument count as status, so a run with 0, 1 or 2 arguments exits
			// with that number.
			System.exit(argv.length);
		}
		String ip = argv[0].trim();
		int port = Integer.parseInt(argv[1].trim());
		long timeout = Long.parseLong(argv[2].trim());
		
		CommandNetwork network = new CommandNetwork(ip, port);
		network.disconnectExtNetwork(timeout);
	}

}
