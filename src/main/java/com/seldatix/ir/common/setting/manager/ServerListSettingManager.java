/*
 * Wraps a ServerList in an XmlT with the serverlist package name and finds servers in it by group
 * code and server id. The no-argument constructor leaves the field null, so build the manager with
 * a ServerList first.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.setting.serverlist.Group;
import com.seldatix.ir.common.setting.serverlist.Server;
import com.seldatix.ir.common.setting.serverlist.ServerList;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.List;

public class ServerListSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private XmlT setting;

	public ServerListSettingManager() {
	}

	public ServerListSettingManager(ServerList serverList) {
		setting = new XmlT(serverList, "com.seldatix.ir.common.setting.serverlist");
	}

	public ServerList getSettingObject() {
		return (ServerList) setting.getSettingObject();
	}

	/** The server of that group and id, or null. */
	public Server getServer(int group, int id) {
		List groups = getSettingObject().getGroup();
		for (int i = 0; i < groups.size(); i++) {
			Group g = (Group) groups.get(i);
			List servers = g.getServer();
			// The group-code test sits in the loop condition, so groups of another code are
			// skipped without scanning their servers. The first match in list order wins.
			for (int k = 0; g.getCode() == group && k < servers.size(); k++) {
				if (((Server) servers.get(k)).getId() == id) {
					return (Server) servers.get(k);
				}
			}
		}
		return null;
	}
}
