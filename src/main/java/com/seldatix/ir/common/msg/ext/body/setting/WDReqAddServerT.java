/*
 * A registration body carrying the address and identity of an engine server: ip and port, the
 * group and id pair, a prefix and a name, all set together by the six-argument constructor.
 */
package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Registers an engine server at a ServerManager.
 */
public class WDReqAddServerT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String ip;
	private int port;
	private int group;
	private int id;
	private String prefix;
	private String name;

	public WDReqAddServerT() {
	}

	/**
	 * The argument order differs from ReqAddServerT, with ip and port first, so callers must
	 * follow this signature.
	 */
	public WDReqAddServerT(String ip, int port, int group, int id, String prefix, String name) {
		this.ip = ip;
		this.port = port;
		this.group = group;
		this.id = id;
		this.prefix = prefix;
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public int getGroup() {
		return group;
	}

	public int getId() {
		return id;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getName() {
		return name;
	}
}
