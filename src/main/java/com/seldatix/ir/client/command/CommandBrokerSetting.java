/*
 * Reads, replaces and applies the broker setting on the admin server through an AdminServerClient,
 * and writes a management notice log entry over a JDBC connection. applySetting keeps per-call
 * state: it clears the stored exception map, then fills it from the server's reply. getExceptions
 * exposes that map until the next apply.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.noticelog.ClientServerManagementNoticeLogger;
import com.seldatix.ir.common.setting.broker.BrokerSetting;
import com.seldatix.ir.common.setting.manager.BrokerSettingManager;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.XmlT;

import java.sql.Connection;
import java.util.Collections;
import java.util.Map;

public class CommandBrokerSetting
{
	/**
	 * Starts as the immutable empty map and is reset to it at the start of each apply.
	 */
	private Map exceptions = Collections.EMPTY_MAP;
	public AdminServerClient client;

	public CommandBrokerSetting(String ip, int port)
	{
		this(new AdminServerClient(ip, port));
	}

	public CommandBrokerSetting(AdminServerClient client)
	{
		this.client = client;
	}

	/**
	 * Builds a new logger on each call with the user, server name and execute type, then writes
	 * through the caller's connection.
	 */
	public void logNotice(Connection conn, String userid, String serverName, int executeType)
	{
		ClientServerManagementNoticeLogger noticeLogger = new ClientServerManagementNoticeLogger();
		noticeLogger.setUserid(userid);
		noticeLogger.setServerName(serverName);
		noticeLogger.setExecuteType(executeType);
		noticeLogger.logNotice(conn);
	}

	public BrokerSetting getSetting() throws IRException
	{
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetBrokerSetting");

		try {
			ExtResponse response = this.client.invoke(request);
			XmlT xmlT = (XmlT) response.getData();
			return (BrokerSetting) xmlT.getSettingObject();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Error is occurred during getting broker setting.", e);
		}
	}

	public boolean modifySetting(BrokerSetting brokerSetting) throws IRException
	{
		try {
			// Converts the setting object into a BrokerSettingManager before sending, and rewraps
			// IRException with code 2.
			return modifySettting(BrokerSettingManager.readFromObject(brokerSetting));
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Error is occurred during modifyinging broker setting.", e);
		}
	}

	public boolean modifySettting(BrokerSettingManager brokerSettingManager) throws IRException
	{
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyBrokerSetting", brokerSettingManager);

		ExtResponse response = this.client.invoke(request);

		// A null response or negative error code returns false instead of throwing.
		if (response == null || response.getErrorCode() < 0) {
			return false;
		}

		return true;
	}

	public boolean applySetting() throws IRException
	{
		// Cleared before invoke, so an exception from invoke or an early false leaves an empty map
		// instead of the previous run's exceptions.
		this.exceptions = Collections.EMPTY_MAP;

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyBrokerSetting");

		ExtResponse response = this.client.invoke(request);

		if (response == null || response.getErrorCode() < 0 || response.getData() == null) 
		{
			return false;
		}

		ResApplySettingT data = (ResApplySettingT) response.getData();
		this.exceptions = data.getExceptions();
		// Success comes from the server's result object, not from the error code.
		return data.isSuccess();
	}

	public Map getExceptions()
	{
		return this.exceptions;
	}
}
