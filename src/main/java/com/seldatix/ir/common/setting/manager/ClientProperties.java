/*
 * Holds, in final fields, the client's admin server address, its list of server manager addresses
 * and a home path, and looks up a server manager's port by IP.
 */
package com.seldatix.ir.common.setting.manager;

/**
 * Where the client finds the admin server ({ip, port}) and the ServerManagers ({{ip, port}, ...}).
 */
public class ClientProperties {
	private final Object[] adminServer;
	private final Object[] serverManagers;
	private final String home;

	public ClientProperties(Object[] adminServer, Object[] serverManagers, String home) {
		this.adminServer = adminServer;
		this.serverManagers = serverManagers;
		this.home = home;
	}

	public Object[] getAdminServer() {
		return adminServer;
	}

	public Object[] getServerManagers() {
		return serverManagers;
	}

	public String getHome() {
		return home;
	}

	/**
	 * Scans the pairs in order and returns the port of the first whose IP equals ip, or -1 if none
	 * does. Each entry must be an Object[] holding the IP first and an Integer port second.
	 */
	public int getServerManagerPort(String ip) {
		for (int i = 0; i < serverManagers.length; i++) {
			Object[] serverManager = (Object[]) serverManagers[i];
			if (serverManager[0].equals(ip)) {
				return ((Integer) serverManager[1]).intValue();
			}
		}
		return -1;
	}
}
