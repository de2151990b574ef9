package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Applies the saved server settings: of every server (no name), of a modified server (no ip) or of an added one.
 */
public class ReqApplyServerT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private int group;
	private int id;
	private String name;
	private String ip;
	private int port;
	private String prefix;

	public ReqApplyServerT() {
	}

	/**
	 * The short form, with ip null, port 0 and prefix null, is for cases where no address is sent.
	 */
	public ReqApplyServerT(int group, int id, String name) {
		this(group, id, name, null, 0, null);
	}

	/**
	 * Values are stored unchecked. Which of name and ip is null decides the case in the class
	 * comment.
	 */
	public ReqApplyServerT(int group, int id, String name, String ip, int port, String prefix) {
		this.group = group;
		this.id = id;
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.prefix = prefix;
	}

	public int getGroup() {
		return group;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
