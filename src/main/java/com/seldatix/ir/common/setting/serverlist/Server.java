/*
 * Holds one server's id, name, IP address, port and prefix; JAXB fills the fields through the
 * no-argument constructor, and the other constructor builds entries in code.
 */
package com.seldatix.ir.common.setting.serverlist;

public class Server {
	private int id;
	private String name;
	private String ip;
	private int port;
	private String prefix;

	public Server() {
	}

	public Server(int id, String name, String ip, int port, String prefix) {
		this.id = id;
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.prefix = prefix;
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
}
