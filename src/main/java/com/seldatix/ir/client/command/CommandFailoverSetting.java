/*
 * Reads and changes the failover settings and reads the server list through an admin server
 * client. It keeps no cached settings: each getter sends a new request and unwraps the reply body,
 * so every call shows what the server holds at that moment. modify builds a setting object from
 * its parameters, wraps it as XML and returns the server's boolean reply, while apply asks the
 * server to apply the settings and records the per-item exceptions it returns. logNotice writes a
 * management notice record through a database connection that the caller supplies.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.noticelog.ClientServerManagementNoticeLogger;
import com.seldatix.ir.common.setting.failoversetting.FailoverSetting;
import com.seldatix.ir.common.setting.manager.ServerListSettingManager;
import com.seldatix.ir.common.setting.manager.SettingObjectFactory;
import com.seldatix.ir.common.setting.serverlist.ServerList;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.XmlT;

import java.sql.Connection;
import java.util.Collections;
import java.util.Map;

public class CommandFailoverSetting {
	
	private AdminServerClient client;
	private String userid;

	private Map exceptions = Collections.EMPTY_MAP;
	
	public CommandFailoverSetting(AdminServerClient client, String userid) {
		this.client = client;
		this.userid = userid;
		
	}

	/**
	 * Logs the userid passed in, not the one stored in this command.
	 */
	public void logNotice(Connection conn, String userid, String serverName, int executeType) {
		ClientServerManagementNoticeLogger noticeLogger = new ClientServerManagementNoticeLogger();
		noticeLogger.setUserid( userid );
		noticeLogger.setServerName( serverName );
		noticeLogger.setExecuteType( executeType );
		noticeLogger.logNotice( conn );
	}
	
	public FailoverSetting getFailoverSetting() throws IRException {
		
		ExtRequest request = new ExtRequest( "com.seldatix.ir.server.msg.management.failover.setting.ExtMessageGetFailoverSetting" );
		ExtResponse response = client.invoke( request );
		
		// The reply body is an XmlT whose setting object is cast to FailoverSetting.
		XmlT xmlT = (XmlT)response.getData();
		return (FailoverSetting)xmlT.getSettingObject();
	}
	
	public boolean modify(long checkAliveTimeout, int retries, boolean serverMirrorDelay, boolean replaceAdmin, int checkAliveInterval, String[] candidateServers, String[] candidateServerOrders, boolean serverReplaceMaster,  boolean dictionaryMirrorDelay ) throws IRException {	
		Object failoverSetting = SettingObjectFactory.FailoverSettingFactory.create(checkAliveTimeout, retries, serverMirrorDelay, replaceAdmin, checkAliveInterval, candidateServers, candidateServerOrders, serverReplaceMaster, dictionaryMirrorDelay);		
		// The setting object is wrapped as XML together with the failover setting package name.
		XmlT failoverSettingT = new XmlT( failoverSetting , "com.seldatix.ir.common.setting.failoversetting" );
		
		ExtRequest request = new ExtRequest( "com.seldatix.ir.server.msg.management.failover.setting.ExtMessageModifyFailoverSetting", failoverSettingT );
		ExtResponse response = client.invoke( request );
		// The result is the server's boolean reply, not the error code.
		return ((BooleanT)response.getData()).value;
	}
	
	/**
	 * Does not reset exceptions first, so after a failed apply the map from the last successful
	 * apply remains.
	 */
	public boolean apply() throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.failover.setting.ExtMessageApplyFailoverSetting");
		ExtResponse response = client.invoke(request);		
		if( response == null || response.getErrorCode() < 0 || response.getData() == null ){
			return false;
		}
		
		ResApplySettingT data = (ResApplySettingT) response.getData();
		this.exceptions = data.getExceptions();
		return data.isSuccess();
	}
	
	public ServerList getServerListSetting() throws IRException {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetServerListSetting");
		ExtResponse response = client.invoke(request);
		
		// The server sends the whole manager, and only its setting object is returned.
		ServerListSettingManager slm = (ServerListSettingManager)response.getData();
		
		return slm.getSettingObject();
	}
	public Map getExceptions() {
		return exceptions;
	}	
}
