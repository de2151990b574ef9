/*
 * STAND-IN part: the ServerManager labels (MANAGER_MSG) and the engine's own alive and stop labels. Each sm= keeps its
 * own registry: the engine servers this process plays (from its engine= arguments) and those added through
 * WDMessageAddServer.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.msg.ext.body.common.ServerKey;
import com.seldatix.ir.common.msg.ext.body.setting.WDReqAddServerT;
import com.seldatix.ir.common.msg.ext.body.setting.WDReqRemoveServerT;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerManagerPart {
	/** An engine server known to the ServerManager. listener is null for one this process does not play. */
	public static class Server {
		public String ip;
		public int port;
		public int group;
		public int id;
		public String prefix;
		public String name;
		public boolean running;
		public int restartCount;
		public StandInServer.Listener listener;
	}

	private final StandInServer server;
	private final Map servers = new LinkedHashMap();
	/** sm= listener -> its registry */
	private final Map registries = new HashMap();

	public ServerManagerPart(StandInServer server) {
		this.server = server;
		List listeners = server.getListeners();
		for (int i = 0; i < listeners.size(); i++) {
			StandInServer.Listener l = (StandInServer.Listener) listeners.get(i);
			if (!l.isServerManager()) {
				Server s = new Server();
				s.ip = "127.0.0.1";
				s.port = l.getPort();
				s.group = l.getGroup();
				s.id = l.getId();
				s.prefix = "";
				s.name = l.getName();
				s.running = true;
				s.listener = l;
				servers.put(key(s.group, s.id), s);
			}
		}
		for (int i = 0; i < listeners.size(); i++) {
			if (((StandInServer.Listener) listeners.get(i)).isServerManager()) {
				registries.put(listeners.get(i), registries.isEmpty() ? servers : new LinkedHashMap(servers));
			}
		}
		server.label(StandInServer.MANAGER_MSG + "WDMessageIsAlive", (request, at) -> StandInServer.ok(null));
		server.label(StandInServer.MANAGER_MSG + "WDMessageStartActiveServers", (request, at) -> {
			for (Iterator it = servers(at).values().iterator(); it.hasNext();) {
				run((Server) it.next(), true);
			}
			return StandInServer.ok(null);
		});
		server.label(StandInServer.MANAGER_MSG + "WDMessageStopActiveServers", (request, at) -> {
			for (Iterator it = servers(at).values().iterator(); it.hasNext();) {
				run((Server) it.next(), false);
			}
			return StandInServer.ok(null);
		});
		server.label(StandInServer.MANAGER_MSG + "WDMessageStartServer", (request, at) -> {
			Server s = find(at, (ServerKey) request.getData());
			if (s == null) {
				return unknown((ServerKey) request.getData());
			}
			run(s, true);
			return StandInServer.ok(null);
		});
		server.label(StandInServer.MANAGER_MSG + "WDMessageStopServer", (request, at) -> {
			Server s = find(at, (ServerKey) request.getData());
			if (s == null) {
				return unknown((ServerKey) request.getData());
			}
			run(s, false);
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(StandInServer.MANAGER_MSG + "WDMessageRestartServer", (request, at) -> {
			Server s = find(at, (ServerKey) request.getData());
			if (s == null) {
				return unknown((ServerKey) request.getData());
			}
			run(s, false);
			run(s, true);
			s.restartCount++;
			return StandInServer.ok(null);
		});
		server.label(StandInServer.MANAGER_MSG + "WDMessageAddServer", (request, at) -> {
			WDReqAddServerT req = (WDReqAddServerT) request.getData();
			String key = key(req.getGroup(), req.getId());
			if (servers(at).containsKey(key)) {
				return StandInServer.fail("Server " + (char) req.getGroup() + req.getId() + " is already registered.");
			}
			Server s = new Server();
			s.ip = req.getIp();
			s.port = req.getPort();
			s.group = req.getGroup();
			s.id = req.getId();
			s.prefix = req.getPrefix();
			s.name = req.getName();
			servers(at).put(key, s);
			return StandInServer.ok(null);
		});
		server.label(StandInServer.MANAGER_MSG + "WDMessageRemoveServer", (request, at) -> {
			WDReqRemoveServerT req = (WDReqRemoveServerT) request.getData();
			if (servers(at).remove(key(req.getGroup(), req.getId())) == null) {
				return StandInServer.fail("Server " + (char) req.getGroup() + req.getId() + " is not registered.");
			}
			return StandInServer.ok(null);
		});
		server.label(StandInServer.MANAGER_MSG + "WDMessageShutdown", (request, at) -> {
			for (Iterator it = servers(at).values().iterator(); it.hasNext();) {
				((Server) it.next()).running = false;
			}
			List all = this.server.getListeners();
			for (int i = 0; i < all.size(); i++) {
				((StandInServer.Listener) all.get(i)).closeLater();
			}
			return StandInServer.ok(null);
		});
		server.label(StandInServer.SERVER_MSG + "management.system.ExtMessageAlive", (request, at) -> StandInServer.ok(null));
		server.label(StandInServer.SERVER_MSG + "management.system.ExtMessageStopServer", (request, at) -> {
			ServerKey key = (ServerKey) request.getData();
			if (key.getGroup() != at.getGroup() || key.getId() != at.getId()) {
				return StandInServer.fail("This server is " + (char) at.getGroup() + at.getId() + ", not " + key + ".");
			}
			Server s = (Server) servers.get(key(key.getGroup(), key.getId()));
			if (s != null) {
				s.running = false;
			}
			at.closeLater();
			return StandInServer.ok(null);
		});
	}

	/** The registry of the first sm= (the engine servers alone without one). */
	public Map getServers() {
		return servers;
	}

	/** The registry of the ServerManager that received a label. */
	private Map servers(StandInServer.Listener at) {
		Map registry = (Map) registries.get(at);
		return registry == null ? servers : registry;
	}

	private static String key(int group, int id) {
		return (char) group + "" + id;
	}

	private Server find(StandInServer.Listener at, ServerKey key) {
		return (Server) servers(at).get(key(key.getGroup(), key.getId()));
	}

	private static ExtResponse unknown(ServerKey key) {
		return StandInServer.fail("Unknown server " + key + ".");
	}

	private static void run(Server s, boolean running) throws IOException {
		s.running = running;
		if (s.listener != null) {
			if (running) {
				s.listener.open();
			} else {
				s.listener.close();
			}
		}
	}
}
