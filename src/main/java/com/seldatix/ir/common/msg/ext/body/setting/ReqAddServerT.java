/*
 * A request body for adding a server: the int group and port, the strings and the XmlT setting are
 * all fixed by the constructor. ReqModifyServerT extends it with a server id.
 */
package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

/**
 * Adds an engine server with its setting; the admin server gives it its id.
 */
public class ReqAddServerT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private int group;
	private String ip;
	private int port;
	private String name;
	private String prefix;
	private String desc;
	private XmlT setting;

	/**
	 * Used when the body is created empty; group and port then stay 0, and the strings and setting
	 * stay null.
	 */
	public ReqAddServerT() {
	}

	public ReqAddServerT(int group, String ip, int port, String name, String prefix, String desc, XmlT setting) {
		this.group = group;
		this.ip = ip;
		this.port = port;
		this.name = name;
		this.prefix = prefix;
		this.desc = desc;
		this.setting = setting;
	}

	public int getGroup() {
		return group;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public XmlT getSetting() {
		return setting;
	}
}
