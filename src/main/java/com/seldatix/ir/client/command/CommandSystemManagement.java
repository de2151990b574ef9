/*
 * Handles system-level server management: server lists come from the admin server through
 * ExtMessageGetServerList, while start and stop go straight to the server manager client. A static
 * create method hands out one shared instance.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.noticelog.ClientServerManagementNoticeLogger;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;

import java.sql.Connection;

public class CommandSystemManagement {
	
	ClientProperties properties;
	AdminServerClient adminServerClient;
	ServerManagerClient serverManagerClient;
	static CommandSystemManagement command = null;

	public CommandSystemManagement(ClientProperties properties) {
		
		Object[] adminserver = properties.getAdminServer();
		properties.getServerManagers();
		
		adminServerClient = new AdminServerClient((String)adminserver[0], ((Integer)adminserver[1]).intValue());
		serverManagerClient = new ServerManagerClient(properties);
	}
	
	/**
	 * Only the first call's properties are used; later calls return that same instance and ignore
	 * their argument.
	 */
	public static CommandSystemManagement create(ClientProperties properties) {
		
		if (command == null)
			command = new CommandSystemManagement(properties);
		
		return command;
	}
	
	public void logNotice(Connection conn, String userid, String serverName, int executeType) {
		ClientServerManagementNoticeLogger noticeLogger = new ClientServerManagementNoticeLogger();
		noticeLogger.setUserid(userid);
		noticeLogger.setServerName(serverName);
		noticeLogger.setExecuteType(executeType);
		noticeLogger.logNotice(conn);
	}
	
	public Transmitable[] getServerListSimple() throws IRException {
		
		// Sends a single boolean slot set to false, where getServerList sends no body at all; both
		// read the array stored under "serverlist" in the returned DataT.
		Message request = new Message(1);
		request.setBoolean(0, false);
		
		ExtRequest req = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageGetServerList", request);
		ExtResponse response = adminServerClient.invoke(req);
		
		// The response is used as is: its data must be a DataT holding an ArrayT under
		// "serverlist", or a runtime exception is thrown.
		DataT serverListTran = (DataT)response.getData();
		return ((ArrayT)serverListTran.get("serverlist")).value;
	}

	
	public Transmitable[] getServerList() throws IRException {

		ExtRequest req = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageGetServerList");
		ExtResponse response = adminServerClient.invoke(req);
		
		DataT serverListTran = (DataT)response.getData();
		return ((ArrayT)serverListTran.get("serverlist")).value;
	}
	
	/**
	 * Addressed by IP as well as by group and ID, the same way CommandServerSetting.remove stops a
	 * server.
	 */
	public void start(String ip, int serverGroup, int serverID) throws IRException {
    	serverManagerClient.start(ip, serverGroup, serverID);
    }

    public void stop(String ip, int serverGroup, int serverID) throws IRException {
    	serverManagerClient.stop(ip, serverGroup, serverID);
    }
	
}
