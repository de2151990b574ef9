/*
 * An audit logger with category server. It fills serverName and stores the execute type number as
 * decimal text in typeCode.
 */
package com.seldatix.ir.common.noticelog;

public class ClientServerManagementNoticeLogger extends NoticeLogger {
	public ClientServerManagementNoticeLogger() {
		super("server");
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setExecuteType(int executeType) {
		this.typeCode = String.valueOf(executeType);
	}
}
