package com.seldatix.ir.common.database.entity;

import java.util.Date;

/**
 * An error a server logged: which server (group, id, name, host), when, how severe, and its stacks.
 */
public class ErrorLog {
	private int errorID;
	private int serverGroup;
	private int serverID;
	private String serverName;
	private String host;
	private Date logged;
	private int level;
	private String message;
	private String serviceStack;
	private String rawStack;

	/**
	 * Every field is set here, and the class offers no way to change them afterwards.
	 */
	public ErrorLog(int errorID, int serverGroup, int serverID, String serverName, String host, Date logged, int level, String message,
			String serviceStack, String rawStack) {
		this.errorID = errorID;
		this.serverGroup = serverGroup;
		this.serverID = serverID;
		this.serverName = serverName;
		this.host = host;
		this.logged = logged;
		this.level = level;
		this.message = message;
		this.serviceStack = serviceStack;
		this.rawStack = rawStack;
	}
}
