/*
 * Clears one collection's search cache on the server at the given address through the shared
 * ExternalClientPool. It returns a status code and keeps the failure message for getException;
 * main runs it from the command line.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandCacheClear
{
	private final String ip;
	private final int port;
	
	/**
	 * Set on each failure path and left untouched on success, so after a return of 1 it may still
	 * hold an earlier failure.
	 */
	ErrorMessage failMsg;

	public CommandCacheClear(String ip, int port)
	{
		this.ip = ip;
		this.port = port;
	}

	public int clearSearchCache(String collection) throws IRException
	{
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageClearSearchCache", new StringT(collection));

		// The pool is looked up by address and port on every call, and invoke waits at most the
		// pool's own wait timeout.
		ExternalClientPool targetPool = ExternalClientPool.getInstance(ip, port);

		ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());

		// A null response is reported as -60000 with a fixed message instead of an exception.
		if (response == null) 
		{
			this.failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}

		// Only a code of exactly 1 counts as success; any other code, including 0, stores the
		// response data as an ErrorMessage and returns that code.
		if (response.getErrorCode() == 1) 
		{
			return 1;
		}

		this.failMsg = (ErrorMessage) response.getData();
		return response.getErrorCode();
	}

	public ErrorMessage getException()
	{
		return this.failMsg;
	}
	
	public static void main(String[] args) throws IRException
	{
		// With fewer than three arguments it prints usage and exits with the argument count as its
		// status, so two arguments exit with 2 and none exit with 0.
		if(args.length < 3) {
			System.out.println("$usage : [ADMIN-IP] [ADMIN-PORT] [COLLECTION]");
			System.exit(args.length);
		}
		
		final String ip =  args[0].trim();
		final int port = Integer.parseInt( args[1].trim() );
		final String collection = args[2];
		
		CommandCacheClear network = new CommandCacheClear(ip, port);
		// The return code and failure message are not printed or checked.
		network.clearSearchCache(collection);
	}
}
