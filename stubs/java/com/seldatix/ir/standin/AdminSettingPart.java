/*
 * STAND-IN part: the admin server's engine-server settings and server list, the broker, failover, data-source, log and
 * mail-reporter settings, and the setting distribution (FRAMEWORK_MSG labels). Every setting has a saved copy
 * (Add/Modify) and an applied one (Apply). The admin server keeps its own server list, at first the ServerManager
 * part's registry, then as added, modified and removed here, with the address and setting of each server. No mail is
 * sent.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.msg.ext.body.setting.ReqAddServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ReqApplyServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ReqModifyServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ReqRemoveServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ResAddServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.setting.SettingT;
import com.seldatix.ir.common.setting.broker.Broker;
import com.seldatix.ir.common.setting.broker.BrokerSetting;
import com.seldatix.ir.common.setting.broker.Collection;
import com.seldatix.ir.common.setting.failoversetting.FailoverSetting;
import com.seldatix.ir.common.setting.mailreporter.MailReporterSetting;
import com.seldatix.ir.common.setting.manager.BrokerSettingManager;
import com.seldatix.ir.common.setting.manager.DataSourceSettingManager;
import com.seldatix.ir.common.setting.manager.LogSettingManager;
import com.seldatix.ir.common.setting.manager.MailReporterSettingManager;
import com.seldatix.ir.common.setting.manager.ServerListSettingManager;
import com.seldatix.ir.common.setting.manager.SettingObjectFactory;
import com.seldatix.ir.common.setting.serverlist.Group;
import com.seldatix.ir.common.setting.serverlist.ServerList;
import com.seldatix.ir.common.setting.serversetting.ServerSetting;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdminSettingPart {
	private static final String SERVER_SETTING = "com.seldatix.ir.common.setting.serversetting";
	private static final String BROKER = "com.seldatix.ir.common.setting.broker";
	private static final String FAILOVER = "com.seldatix.ir.common.setting.failoversetting";
	private static final String MAIL = "com.seldatix.ir.common.setting.mailreporter";

	/** What the admin server keeps of an engine server. */
	static class Entry {
		int group;
		int id;
		String name;
		String ip;
		int port;
		String prefix;
		XmlT saved;
		XmlT applied;
	}

	private final StandInServer server;
	private final Map registry;
	private final Map entries = new LinkedHashMap();
	private final Map saved = new LinkedHashMap();
	private final Map applied = new LinkedHashMap();

	public AdminSettingPart(StandInServer server) {
		this.server = server;
		registry = ((ServerManagerPart) server.part(ServerManagerPart.class)).getServers();
		saved.put("broker", new XmlT(new BrokerSetting(), BROKER));
		saved.put("failover", new XmlT(new FailoverSetting(), FAILOVER));
		saved.put("datasource", new DataSourceSettingManager());
		saved.put("log", new LogSettingManager());
		saved.put("mailreporter", new XmlT(new MailReporterSetting(), MAIL));
		applied.putAll(saved);
		for (Iterator it = registry.values().iterator(); it.hasNext();) {
			ServerManagerPart.Server r = (ServerManagerPart.Server) it.next();
			Entry e = new Entry();
			e.group = r.group;
			e.id = r.id;
			e.name = r.name;
			e.ip = r.ip;
			e.port = r.port;
			e.prefix = r.prefix;
			e.saved = new XmlT(SettingObjectFactory.ServerSettingFactory.create(r.group, r.id, r.name, 5000, 10000, 0, 0, 0, 60000L, 60000L, 30000L,
					20, 20, 86400000L, "128M", "128M", "0", 0, "", 1, false, 5), SERVER_SETTING);
			e.applied = e.saved;
			entries.put(key(e.group, e.id), e);
		}

		String s = StandInServer.SERVER_MSG + "management.setting.";
		String system = StandInServer.SERVER_MSG + "management.system.";
		server.label(s + "ExtMessageGetServerListSetting", (request, at) -> {
			ServerList list = new ServerList();
			Map groups = new LinkedHashMap();
			for (Iterator it = entries.values().iterator(); it.hasNext();) {
				Entry r = (Entry) it.next();
				Group g = (Group) groups.get(Integer.valueOf(r.group));
				if (g == null) {
					g = new Group(r.group);
					groups.put(Integer.valueOf(r.group), g);
					list.getGroup().add(g);
				}
				g.getServer().add(new com.seldatix.ir.common.setting.serverlist.Server(r.id, r.name, r.ip, r.port, r.prefix));
			}
			return StandInServer.ok(new ServerListSettingManager(list));
		});
		server.label(s + "ExtMessageGetServerSetting", (request, at) -> {
			String name = ((StringT) request.getData()).value;
			Entry e = byName(name);
			return StandInServer.ok(e == null ? new XmlT(null, SERVER_SETTING) : e.saved);
		});
		server.label(system + "ExtMessageAddServer", (request, at) -> {
			ReqAddServerT req = (ReqAddServerT) request.getData();
			if (byName(req.getName()) != null || byAddress(req.getIp(), req.getPort()) != null) {
				return StandInServer.ok(new ResAddServerT(false, -1));
			}
			Entry e = new Entry();
			e.group = req.getGroup();
			for (Iterator it = all().iterator(); it.hasNext();) {
				Entry other = (Entry) it.next();
				if (other.group == e.group && other.id >= e.id) {
					e.id = other.id + 1;
				}
			}
			set(e, req);
			((ServerSetting) e.saved.getSettingObject()).getNetworkSetting().setMyServerId(e.id);
			entries.put(key(e.group, e.id), e);
			return StandInServer.ok(new ResAddServerT(true, e.id));
		});
		server.label(system + "ExtMessageModifyServer", (request, at) -> {
			ReqModifyServerT req = (ReqModifyServerT) request.getData();
			Entry e = entry(req.getGroup(), req.getId());
			if (e == null) {
				return StandInServer.ok(new BooleanT(false));
			}
			set(e, req);
			ServerManagerPart.Server r = (ServerManagerPart.Server) registry.get(key(e.group, e.id));
			if (r != null) {
				r.name = e.name;
				r.ip = e.ip;
				r.port = e.port;
				r.prefix = e.prefix;
			}
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(system + "ExtMessageRemoveServer", (request, at) -> {
			ReqRemoveServerT req = (ReqRemoveServerT) request.getData();
			if (entries.remove(key(req.getGroup(), req.getId())) == null) {
				return StandInServer.fail("Unknown server " + (char) req.getGroup() + req.getId() + ".");
			}
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(s + "ExtMessageApplyServer", (request, at) -> {
			ReqApplyServerT req = (ReqApplyServerT) request.getData();
			Map exceptions = new LinkedHashMap();
			List targets = all();
			if (req.getName() != null) {
				Entry e = entry(req.getGroup(), req.getId());
				targets.clear();
				if (e == null || !e.name.equals(req.getName())) {
					exceptions.put(req.getName(), "Unknown server " + (char) req.getGroup() + req.getId() + ".");
				} else if (req.getIp() != null && !(req.getIp().equals(e.ip) && req.getPort() == e.port && registry.containsKey(key(e.group, e.id)))) {
					exceptions.put(req.getName(), "Not registered at the ServerManager with " + req.getIp() + ":" + req.getPort() + ".");
				} else {
					targets.add(e);
				}
			}
			for (int i = 0; i < targets.size(); i++) {
				Entry e = (Entry) targets.get(i);
				e.applied = e.saved;
				ServerManagerPart.Server r = (ServerManagerPart.Server) registry.get(key(e.group, e.id));
				if (r != null && !r.running) {
					exceptions.put(e.name, "The server is not running.");
				}
			}
			return StandInServer.ok(new ResApplySettingT(exceptions));
		});
		server.label(system + "ExtMessageGetServerList", (request, at) -> {
			boolean status = !(request.getData() instanceof Message) || ((BooleanT) ((Message) request.getData()).get(0)).value;
			List list = new ArrayList();
			for (Iterator it = entries.values().iterator(); it.hasNext();) {
				Entry r = (Entry) it.next();
				DataT d = new DataT();
				d.put("group", new IntegerT(r.group));
				d.put("id", new IntegerT(r.id));
				d.put("name", new StringT(r.name));
				d.put("ip", new StringT(r.ip));
				d.put("port", new IntegerT(r.port));
				d.put("prefix", new StringT(r.prefix));
				if (status) {
					ServerManagerPart.Server running = (ServerManagerPart.Server) registry.get(key(r.group, r.id));
					d.put("alive", new BooleanT(running != null && running.running));
				}
				list.add(d);
			}
			DataT data = new DataT();
			data.put("serverlist", new ArrayT((Transmitable[]) list.toArray(new Transmitable[list.size()])));
			return StandInServer.ok(data);
		});

		savedApplied(s + "ExtMessageGetBrokerSetting", s + "ExtMessageApplyBrokerSetting", "broker");
		server.label(s + "ExtMessageModifyBrokerSetting", (request, at) -> {
			saved.put("broker", new XmlT(((BrokerSettingManager) request.getData()).getSettingObject(), BROKER));
			return StandInServer.ok(null);
		});

		String failover = StandInServer.SERVER_MSG + "management.failover.setting.";
		savedApplied(failover + "ExtMessageGetFailoverSetting", failover + "ExtMessageApplyFailoverSetting", "failover");
		server.label(failover + "ExtMessageModifyFailoverSetting", (request, at) -> {
			String[] candidates = ((FailoverSetting) ((XmlT) request.getData()).getSettingObject()).getCandidateServers();
			for (int i = 0; candidates != null && i < candidates.length; i++) {
				if (byName(candidates[i]) == null) {
					return StandInServer.ok(new BooleanT(false));
				}
			}
			saved.put("failover", request.getData());
			return StandInServer.ok(new BooleanT(true));
		});

		savedApplied(s + "ExtMessageGetDataSourceSetting", s + "ExtMessageApplyDataSource", "datasource");
		server.label(s + "ExtMessageModifyDataSourceSetting", (request, at) -> {
			saved.put("datasource", request.getData());
			return StandInServer.ok(null);
		});

		savedApplied(s + "ExtMessageGetLogSetting", s + "ExtMessageApplyLogSetting", "log");
		server.label(s + "ExtMessageModifyLogSetting", (request, at) -> {
			saved.put("log", request.getData());
			return StandInServer.ok(null);
		});

		savedApplied(s + "ExtMessageGetMailReporterSetting", s + "ExtMessageApplyMailReporter", "mailreporter");
		server.label(s + "ExtMessageModifyMailReportSetting", (request, at) -> {
			saved.put("mailreporter", new XmlT(((MailReporterSettingManager) request.getData()).getSettingObject(), MAIL));
			return StandInServer.ok(null);
		});
		server.label(s + "ExtMessageTestMailReportSetting", (request, at) -> {
			String fault = fault(((MailReporterSettingManager) request.getData()).getSettingObject());
			return fault == null ? StandInServer.ok(null) : StandInServer.fail(fault);
		});
		server.label(StandInServer.SERVER_MSG + "management.ExtMessageSendMailReport", (request, at) -> {
			MailReporterSetting mail = (MailReporterSetting) ((XmlT) applied.get("mailreporter")).getSettingObject();
			String fault = mail.isUseMailReport() ? fault(mail) : "Mail reports are off.";
			return fault == null ? StandInServer.ok(null) : StandInServer.fail(fault);
		});

		server.label(StandInServer.FRAMEWORK_MSG + "ExtMessageSettingResponse", (request, at) -> {
			Transmitable[] names = ((ArrayT) request.getData()).value;
			SettingT[] settings = new SettingT[names.length];
			for (int i = 0; i < names.length; i++) {
				String name = ((StringT) names[i]).value;
				if (!applied.containsKey(name)) {
					return StandInServer.fail("Unknown setting " + name + ".");
				}
				settings[i] = new SettingT(name, (Transmitable) applied.get(name));
			}
			return StandInServer.ok(new ArrayT(settings));
		});
		server.label(StandInServer.FRAMEWORK_MSG + "ExtMessageLastedSettingResponse", (request, at) -> {
			List settings = new ArrayList();
			for (Iterator it = applied.entrySet().iterator(); it.hasNext();) {
				Map.Entry setting = (Map.Entry) it.next();
				settings.add(new SettingT((String) setting.getKey(), (Transmitable) setting.getValue()));
			}
			return StandInServer.ok(new ArrayT((Transmitable[]) settings.toArray(new SettingT[settings.size()])));
		});
	}

	/** The collections of a broker (union) of the applied broker setting, in its order; null when id is no broker. */
	public List brokerCollections(String id) {
		for (Iterator it = ((BrokerSetting) ((XmlT) applied.get("broker")).getSettingObject()).getBroker().iterator(); it.hasNext();) {
			Broker broker = (Broker) it.next();
			if (id.equals(broker.getId())) {
				List members = new ArrayList();
				for (Iterator c = broker.getCollection().iterator(); c.hasNext();) {
					members.add(((Collection) c.next()).getCollectionId());
				}
				return members;
			}
		}
		return null;
	}

	private void savedApplied(String get, String apply, String name) {
		server.label(get, (request, at) -> StandInServer.ok((Transmitable) saved.get(name)));
		server.label(apply, (request, at) -> {
			applied.put(name, saved.get(name));
			return StandInServer.ok(new ResApplySettingT());
		});
	}

	private static String fault(MailReporterSetting mail) {
		if (mail.getHostname() == null || mail.getHostname().length() == 0) {
			return "No mail host.";
		}
		if (mail.getFrom() == null || mail.getFrom().indexOf('@') < 0 || mail.getTo() == null || mail.getTo().indexOf('@') < 0) {
			return "Not a mail address: " + mail.getFrom() + " / " + mail.getTo() + ".";
		}
		if (mail.isAuth() && (mail.getUsername() == null || mail.getUsername().length() == 0)) {
			return "No user name for " + mail.getHostname() + ".";
		}
		return null;
	}

	private static void set(Entry e, ReqAddServerT req) {
		e.name = req.getName();
		e.ip = req.getIp();
		e.port = req.getPort();
		e.prefix = req.getPrefix();
		e.saved = req.getSetting();
	}

	private static String key(int group, int id) {
		return (char) group + "" + id;
	}

	private Entry entry(int group, int id) {
		return (Entry) entries.get(key(group, id));
	}

	private List all() {
		return new ArrayList(entries.values());
	}

	private Entry byName(String name) {
		List all = all();
		for (int i = 0; i < all.size(); i++) {
			if (((Entry) all.get(i)).name.equalsIgnoreCase(name)) {
				return (Entry) all.get(i);
			}
		}
		return null;
	}

	private Entry byAddress(String ip, int port) {
		List all = all();
		for (int i = 0; i < all.size(); i++) {
			Entry e = (Entry) all.get(i);
			if (e.ip.equals(ip) && e.port == port) {
				return e;
			}
		}
		return null;
	}
}
