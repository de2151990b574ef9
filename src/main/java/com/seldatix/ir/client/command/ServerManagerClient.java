/*
 * Sends management messages to ServerManager processes through ExternalClientWorker and turns
 * error replies into IRException. Per-server operations (isAlive, start, stop) each target one
 * address. stopActiveServers, startActiveServers, add and remove walk every manager listed in
 * ClientProperties in list order and send the same request to each. Every call goes through
 * invoke, which builds a new worker per message, so no connection state is kept between calls. A
 * negative error code in a reply means failure, and the reply data is then read as an
 * ErrorMessage.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientWorker;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.ext.body.common.ServerKey;
import com.seldatix.ir.common.msg.ext.body.setting.WDReqAddServerT;
import com.seldatix.ir.common.msg.ext.body.setting.WDReqRemoveServerT;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;

public class ServerManagerClient {
	/**
	 * Supplies the list of ServerManager addresses and the port lookup by IP; set once at
	 * construction.
	 */
	final private ClientProperties	properties;

	public ServerManagerClient(ClientProperties properties) {
		this.properties = properties;
	}

	/**
	 * Sends an is-alive message straight to ip:port. A null reply gives false, and a reply with
	 * error code zero or above gives true. A send failure is not caught here and surfaces as the
	 * IRException from invoke.
	 */
	public boolean isAlive(String ip, int port) throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageIsAlive");
		ExtResponse response = invoke(request, ip, port);
		if (response == null) {
			return false;
		}

		if (response.getErrorCode() >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each entry from getServerManagers is read as an Object[] holding an IP String, then an
	 * Integer port. The loop stops at the first manager that fails, so managers earlier in the
	 * list have already received the stop request.
	 */
	public void stopActiveServers() throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageStopActiveServers");
		Object[] servermanagers = properties.getServerManagers();
		ExtResponse response = null;
		for (int i = 0; i < servermanagers.length; i++) {
			Object[] servermanager = (Object[]) servermanagers[i];
			String ip = (String) servermanager[0];
			int port = (Integer) servermanager[1];
			// Any send failure, including the IRException from invoke, is wrapped again with the
			// manager address added.
			try {
				response = this.invoke(request, ip, port);
			} catch (Exception e) {
				throw new IRException((byte) 2, "Cannot stop active servers. An Exception is occurred during sending message to ServerManager[ip:" + ip + ",port:" + port + "]", e);
			}

			if (response.getErrorCode() < 0) {
				ErrorMessage error = (ErrorMessage) response.getData();
				throw new IRException((byte) 2, "Cannot stop active servers." + error.getErrorMessage());
			}
		}
	}

	/**
	 * Same flow as stopActiveServers but with the start message: same list order, same abort on
	 * the first failing manager.
	 */
	public void startActiveServers() throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageStartActiveServers");
		Object[] servermanagers = properties.getServerManagers();
		ExtResponse response = null;
		for (int i = 0; i < servermanagers.length; i++) {
			Object[] servermanager = (Object[]) servermanagers[i];
			String ip = (String) servermanager[0];
			int port = (Integer) servermanager[1];
			try {
				response = this.invoke(request, ip, port);
			} catch (Exception e) {
				throw new IRException((byte) 2, "Cannot start active servers. An Exception is occurred during sending message to ServerManager[ip:" + ip + ",port:" + port + "]",
						e);
			}

			if (response.getErrorCode() < 0) {
				ErrorMessage error = (ErrorMessage) response.getData();
				throw new IRException((byte) 2, "Cannot start active servers." + error.getErrorMessage());
			}
		}
	}

	/**
	 * Only the IP is given; the port is looked up in ClientProperties by that IP, and the group
	 * and id travel as a ServerKey body.
	 */
	public void start(String ip, int group, int id) throws IRException {
		ServerKey body = new ServerKey(group, id);
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageStartServer", body);
		int port = properties.getServerManagerPort(ip);
		ExtResponse response = null;
		try {
			response = this.invoke(request, ip, port);
		} catch (Exception e) {
			throw new IRException((byte) 2, new StringBuffer().append("Cannot start server[Group=").append(group).append(" ID=").append(id).append("].").toString(), e);
		}

		if (response.getErrorCode() < 0) {
			ErrorMessage error = (ErrorMessage) response.getData();
			throw new IRException((byte) 2, new StringBuffer().append("Cannot start server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
					error.getErrorMessage()).toString());
		}
	}

	/**
	 * Success needs both a non-negative error code and a BooleanT true in the reply data; a false
	 * value raises IRException with no server-side message.
	 */
	public void stop(String ip, int group, int id) throws IRException {
		ServerKey body = new ServerKey(group, id);
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageStopServer", body);
		int port = properties.getServerManagerPort(ip);
		ExtResponse response = null;
		try {
			response = this.invoke(request, ip, port);
		} catch (Exception e) {
			throw new IRException((byte) 2, new StringBuilder().append("Cannot stop server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
					"An Exception is occurred during sending message to ServerManager[ip:").append(ip).append(",port:").append(port).append("]").toString(), e);
		}

		if (response.getErrorCode() < 0) {
			ErrorMessage error = (ErrorMessage) response.getData();
			throw new IRException((byte) 2, new StringBuilder().append("Cannot stop the server[Group=").append(group).append(" ID=").append(id).append("]. ")
					.append(error.getErrorMessage()).toString());
		}

		// Reached only when the error code is non-negative, so the data is read as a BooleanT
		// instead of an ErrorMessage.
		boolean result = ((BooleanT) response.getData()).value;
		if (result == false) {
			throw new IRException((byte) 2, new StringBuilder().append("Cannot stop the server[Group=").append(group).append(" ID=").append(id).append("].").toString());
		}
	}

	/**
	 * Wraps any exception from the worker in an IRException that names the target address; the
	 * reply is returned without checking its error code.
	 */
	public ExtResponse invoke(ExtRequest request, String ip, int port) throws IRException {
		ExternalClientWorker worker = new ExternalClientWorker(ip, port);
		ExtResponse response = null;
		try {
			response = worker.invoke(request);
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot send message to ServerManager[ip:" + ip + ",port:" + port + "]", e);
		}

		return response;
	}

	/**
	 * Registers the same server on every configured ServerManager in turn; WDReqAddServerT takes
	 * prefix before name, the reverse of this method's parameters.
	 */
	public void add(int group, int id, String ip, int port, String name, String prefix) throws IRException {
		WDReqAddServerT requestData = new WDReqAddServerT(ip, port, group, id, prefix, name);
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageAddServer", requestData);
		Object[] servermanagers = properties.getServerManagers();

		ExtResponse response = null;
		for (int i = 0; i < servermanagers.length; i++) {
			Object[] servermanager = (Object[]) servermanagers[i];
			String smip = (String) servermanager[0];
			int smport = (Integer) servermanager[1];

			// Send failures are not wrapped here, so invoke's IRException propagates and later
			// managers are skipped.
			response = this.invoke(request, smip, smport);

			if (response.getErrorCode() < 0) {
				ErrorMessage error = (ErrorMessage) response.getData();
				throw new IRException((byte) 2, new StringBuilder().append("Cannot add server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
						error.getErrorMessage()).toString());
			}
		}
	}

	/**
	 * Removes the group and id from every manager in list order; a failing manager stops the loop,
	 * and the managers before it are already updated.
	 */
	public void remove(int group, int id) throws IRException {
		WDReqRemoveServerT wdReq = new WDReqRemoveServerT(group, id);
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageRemoveServer", wdReq);
		Object[] servermanagers = properties.getServerManagers();

		ExtResponse response = null;
		for (int i = 0; i < servermanagers.length; i++) {
			Object[] servermanager = (Object[]) servermanagers[i];
			String smip = (String) servermanager[0];
			int smport = (Integer) servermanager[1];

			response = this.invoke(request, smip, smport);

			if (response.getErrorCode() < 0) {
				ErrorMessage error = (ErrorMessage) response.getData();
				throw new IRException((byte) 2, new StringBuilder().append("Cannot remove server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
						error.getErrorMessage()).toString());
			}
		}
	}
}
