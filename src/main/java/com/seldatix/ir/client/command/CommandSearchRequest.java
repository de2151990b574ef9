/*
 * Sends a QuerySet search request through ExternalClientPool, either to one server or, when
 * several addresses are given, to each in order until one answers with a result. Each request call
 * clears and then refills resultSet and failMsg, and the getters read them afterwards, so they
 * reflect only the latest call. The static setProps methods tune the pool kept for a given host
 * and port.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.result.ResultSet;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

public class CommandSearchRequest {

	private final String[] ip;
	private final int[]    port;
	private boolean multiServer;

	ResultSet resultSet;
	ErrorMessage failMsg;

	public CommandSearchRequest(String ip, int port) {
		this(new String[]{ip}, new int[]{port});
	}
	
	/**
	 * ip and port are parallel arrays: entry i of each names one server. More than one ip entry
	 * switches request into the sequential failover path.
	 */
	public CommandSearchRequest(String[] ip, int[] port) {
		// both arrays are required
		if (ip == null || port == null)
			throw new NullPointerException(CommandSearchRequest.class.getName());
			
		this.ip = ip;
		this.port = port;
		multiServer = ip != null && ip.length > 1;
	}

	public int request(QuerySet querySet) throws IRException {
		resultSet = null;
		failMsg = null;

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageSearchRequest", querySet);
		if (!multiServer) {
			ExternalClientPool targetPool = ExternalClientPool.getInstance(ip[0], port[0]);
			ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());
			if (response == null) {
				failMsg = new ErrorMessage("Cannot connect to Server.");
				return -60000;
			}
	
			// Codes above -100 count as a result, so -99 still fills resultSet; -100 and below
			// carry an ErrorMessage instead.
			if (response.getErrorCode() > -100) {
				resultSet = (ResultSet)response.getData();
			}
			else
				failMsg = (ErrorMessage)response.getData();
			return response.getErrorCode();
		}
		else {
			int errorCode = -1;	// initial error code;
			// try each server in turn until one returns a result
			for (int i = 0; i < ip.length; i++) {
				ExternalClientPool targetPool = ExternalClientPool.getInstance(ip[i], port[i]);
				ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());
				if (response == null) {
					ErrorMessage tmp = new ErrorMessage(new StringBuffer("Cannot connect to Server. ip: ").append(ip[i]).append(", port:").append(port[i]).toString());
					if (failMsg != null) failMsg.append(tmp);
					else failMsg = tmp;
					// Only a missing response from the last server returns -60000, even when
					// earlier servers replied with errors; their messages stay appended in
					// failMsg.
					if (i == ip.length - 1) { 
						return -60000;
					}
				}
				else {
					// Example with three servers: the first is unreachable and the second returns
					// -5. The loop stops at the second with code -5, resultSet filled, and failMsg
					// still holding the first server's connect message.
					if (response.getErrorCode() > -100) {
						resultSet = (ResultSet)response.getData();
						errorCode = response.getErrorCode();
						break;
					}
					else {
						ErrorMessage tmp = (ErrorMessage)response.getData();
						if (failMsg != null) failMsg.append(tmp);
						else  failMsg = tmp;
						// A later failure overwrites errorCode, so the returned code is that of
						// the last server tried, while failMsg accumulates the messages of all
						// failed servers.
						errorCode = response.getErrorCode();
					}
				}
			}
			return errorCode;
		}
	}

	public static boolean setProps(String ip, int port, int poolWaitTimeout, int minPoolSize, int maxPoolSize) {
		return ExternalClientPool.getInstance(ip, port).setProps(poolWaitTimeout, minPoolSize, maxPoolSize);
	}
	
	/**
	 * The extra applyPool flag is passed through unchanged to the pool's four-argument setProps.
	 */
	public static boolean setProps(String ip, int port, int poolWaitTimeout, int minPoolSize, int maxPoolSize, boolean applyPool) {
		return ExternalClientPool.getInstance(ip, port).setProps(poolWaitTimeout, minPoolSize, maxPoolSize, applyPool);
	}
	
	public ResultSet getResultSet() {
		return resultSet;
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
}
