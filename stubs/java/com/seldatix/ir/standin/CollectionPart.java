/*
 * STAND-IN part: collection settings and profiles (the SETTING and PROFILE labels).
 * It keeps the saved setting of each collection (Add, Modify, Copy), its applied copy (ApplyModify) and its profiles,
 * all as the clients sent them; its DB watchers are DBWatcherPart's. A broker of the applied broker setting stands for
 * its collections.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.client.common.SubCollectionFieldSetUnited;
import com.seldatix.ir.common.msg.collection.CollectionInfo;
import com.seldatix.ir.common.msg.collection.DefaultProfileInfo;
import com.seldatix.ir.common.msg.collection.ProfileInfo;
import com.seldatix.ir.common.msg.collection.UnionMappedFieldSet;
import com.seldatix.ir.common.msg.ext.body.collection.ReqCopyCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ReqGetDiffCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ReqGetSingleCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ReqRemoveCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetAllCollections;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetDiffCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetSingleCollection;
import com.seldatix.ir.common.msg.ext.body.setting.ExportCollectionSettingFiles;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.common.setting.manager.SingleDBWatcherSettingManager;
import com.seldatix.ir.util.common.SettingUtil;
import com.seldatix.ir.util.io.FastByteArrayOutputStream;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.ByteArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CollectionPart {
	private static final String SETTING = StandInServer.SERVER_MSG + "management.setting.";
	private static final String PROFILE = SETTING + "profile.";

	private final Map saved = new TreeMap();
	private final Map applied = new TreeMap();
	/** collection id -> (profile id -> ProfileInfo); profile id "" is the default profile */
	private final Map profiles = new TreeMap();
	private final Map authorities = new LinkedHashMap();

	public CollectionPart(StandInServer server) {
		server.label(SETTING + "ExtMessageAllCollection", (request, at) -> StandInServer.ok(new ResGetAllCollections(
				(String[]) saved.keySet().toArray(new String[0]), (CollectionSetting[]) saved.values().toArray(new CollectionSetting[0]))));
		StandInServer.Label get = (request, at) -> {
			String id = ((ReqGetSingleCollection) request.getData()).getCollectionID();
			return StandInServer.ok(new ResGetSingleCollection((CollectionSetting) saved.get(id)));
		};
		server.label(SETTING + "ExtMessageGetCollection", get);
		server.label(SETTING + "ExtMessageGetNewCollection", get);
		server.label(SETTING + "ExtMessageAddCollection", (request, at) -> {
			CollectionSetting cs = ((SingleCollectionSettingManager) request.getData()).getCollectionSetting();
			if (saved.containsKey(cs.getId())) {
				return StandInServer.fail("Collection " + cs.getId() + " already exists.");
			}
			saved.put(cs.getId(), cs);
			profiles.put(cs.getId(), defaultProfileOnly());
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageModifyCollection", (request, at) -> {
			CollectionSetting cs = ((SingleCollectionSettingManager) request.getData()).getCollectionSetting();
			if (!saved.containsKey(cs.getId())) {
				return unknown(cs.getId());
			}
			saved.put(cs.getId(), cs);
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageRemoveCollection", (request, at) -> {
			String id = ((ReqRemoveCollection) request.getData()).getId();
			if (saved.remove(id) == null) {
				return unknown(id);
			}
			profiles.remove(id);
			((DBWatcherPart) server.part(DBWatcherPart.class)).collection(id).clear();
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageApplyRemoveCollection", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			applied.remove(id);
			return applied(id, saved.containsKey(id) ? "Collection " + id + " is not removed." : null);
		});
		server.label(SETTING + "ExtMessageApplyModifyCollection", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			if (saved.containsKey(id)) {
				applied.put(id, saved.get(id));
			}
			return applied(id, saved.containsKey(id) ? null : "No such collection: " + id);
		});
		server.label(SETTING + "ExtMessageCopyCollection", (request, at) -> {
			ReqCopyCollection copy = (ReqCopyCollection) request.getData();
			if (!saved.containsKey(copy.getSource()) || saved.containsKey(copy.getDest())) {
				return StandInServer.fail("Cannot copy " + copy.getSource() + " to " + copy.getDest() + ".");
			}
			if (copy.useCollection()) {
				CollectionSetting cs = ((SingleCollectionSettingManager) copy(SingleCollectionSettingManager.readFromObject(saved.get(copy.getSource()))))
						.getCollectionSetting();
				cs.setId(copy.getDest());
				cs.setDescription(copy.getDescription());
				saved.put(cs.getId(), cs);
				profiles.put(cs.getId(), copy.useProfile() ? new LinkedHashMap(profiles(copy.getSource())) : defaultProfileOnly());
				DBWatcherPart watchers = (DBWatcherPart) server.part(DBWatcherPart.class);
				for (Iterator it = watchers.collection(copy.getSource()).values().iterator(); copy.useDbWatcher() && it.hasNext();) {
					DbWatcherSetting s = ((SingleDBWatcherSettingManager) copy(SingleDBWatcherSettingManager.readFromObject((DbWatcherSetting) it.next())))
							.getDbWatcherSetting();
					s.setCollectionID(cs.getId());
					watchers.collection(cs.getId()).put(s.getId(), s);
				}
			}
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageGetDiffCollection", (request, at) -> {
			ReqGetDiffCollection diff = (ReqGetDiffCollection) request.getData();
			String id = diff.getComparerCollectionID();
			CollectionSetting stored = (CollectionSetting) (applied.containsKey(id) ? applied.get(id) : saved.get(id));
			if (stored == null) {
				return unknown(id);
			}
			return StandInServer.ok(diff(elements(stored), elements(diff.getComparee().getCollectionSetting())));
		});
		server.label(SETTING + "ExtMessageGetSubCollectionFieldSetUnited", (request, at) -> {
			String value = ((StringT) request.getData()).value;
			List members = ((AdminSettingPart) server.part(AdminSettingPart.class)).brokerCollections(value.trim());
			String[] ids = members == null ? value.split(",") : (String[]) members.toArray(new String[0]);
			Object[] settings = new Object[ids.length];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = ids[i].trim();
				if ((settings[i] = saved.get(ids[i])) == null) {
					return unknown(ids[i]);
				}
			}
			return StandInServer.ok(new SubCollectionFieldSetUnited(ids, settings));
		});
		server.label(SETTING + "ExtMessageGetUnionMappedFieldSet", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			return saved.containsKey(id)
					? StandInServer.ok(new UnionMappedFieldSet(SingleCollectionSettingManager.readFromObject(saved.get(id)))) : unknown(id);
		});
		server.label(SETTING + "ExtMessageUpdateCollectionAuth", (request, at) -> {
			DataT data = (DataT) request.getData();
			String[] users = ((StringT) data.get("USERS")).value.split(",");
			for (int i = 0; i < users.length; i++) {
				if (!authorities.containsKey(users[i].trim())) {
					authorities.put(users[i].trim(), new ArrayList());
				}
				((List) authorities.get(users[i].trim())).add(((StringT) data.get("DESTCOL")).value);
			}
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageExportCollectionSetting", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			if (!saved.containsKey(id)) {
				return unknown(id);
			}
			ExportCollectionSettingFiles files = new ExportCollectionSettingFiles();
			files.addFile(id + ".xml", SettingUtil.getBytes(saved.get(id), SingleCollectionSettingManager.PACKAGE));
			for (Iterator it = ((DBWatcherPart) server.part(DBWatcherPart.class)).collection(id).values().iterator(); it.hasNext();) {
				DbWatcherSetting s = (DbWatcherSetting) it.next();
				files.addFile(id + ".dbwatcher." + s.getId() + ".xml", SettingUtil.getBytes(s, "com.seldatix.ir.common.setting.dbwatcher"));
			}
			// a profile in its wire form; "" is the default profile
			for (Iterator it = profiles(id).entrySet().iterator(); it.hasNext();) {
				Map.Entry profile = (Map.Entry) it.next();
				files.addFile(id + ".profile" + (profile.getKey().equals("") ? "" : "." + profile.getKey()), bytes((Transmitable) profile.getValue()));
			}
			return StandInServer.ok(files);
		});

		server.label(PROFILE + "ExtMessageGetProfileList", (request, at) -> {
			String id = string(request, "collectionID");
			List infos = new ArrayList();
			for (Iterator it = profiles.keySet().iterator(); it.hasNext();) {
				String c = (String) it.next();
				if (id.equals("") || id.equals(c)) {
					List named = new ArrayList(profiles(c).keySet());
					named.remove("");
					infos.add(new CollectionInfo(c, (String[]) named.toArray(new String[0])));
				}
			}
			return StandInServer.ok(new ArrayT((Transmitable[]) infos.toArray(new Transmitable[0])));
		});
		server.label(PROFILE + "ExtMessageGetProfile", (request, at) -> {
			Map of = profiles(string(request, "collectionID"));
			return StandInServer.ok(of == null ? null : (Transmitable) of.get(string(request, "profileID")));
		});
		server.label(PROFILE + "ExtMessageAddProfile", (request, at) -> putProfile(request, Boolean.FALSE));
		server.label(PROFILE + "ExtMessageUpdateProfile", (request, at) -> putProfile(request, Boolean.TRUE));
		server.label(PROFILE + "ExtMessageUpdateProfileFirst", (request, at) -> putProfile(request, null));
		server.label(PROFILE + "ExtMessageRemoveProfile", (request, at) -> {
			Map of = profiles(string(request, "collectionID"));
			String profileID = string(request, "profileID");
			return of == null || of.remove(profileID) == null ? StandInServer.fail("No such profile: " + profileID) : StandInServer.ok(null);
		});
		server.label(PROFILE + "ExtMessageUpdateProfileAll", (request, at) -> {
			String id = string(request, "collectionID");
			Map of = profiles(id);
			if (of == null) {
				return unknown(id);
			}
			DataT data = (DataT) request.getData();
			Map replaced = new LinkedHashMap();
			replaced.put("", of.get(""));
			for (int i = 0; i < ((IntegerT) data.get("nProfile")).value; i++) {
				replaced.put(((StringT) data.get("profileID" + i)).value, data.get("profileSetting" + i));
			}
			profiles.put(id, replaced);
			return StandInServer.ok(null);
		});
	}

	/** collection id -> applied CollectionSetting */
	public Map getApplied() {
		return applied;
	}

	/** ids of the collections added or applied */
	public Set getCollectionIDs() {
		Set ids = new TreeSet(saved.keySet());
		ids.addAll(applied.keySet());
		return ids;
	}

	/** The profiles of a collection (profile id -> ProfileInfo, "" the default), null for an unknown collection. */
	private Map profiles(String collectionID) {
		return (Map) profiles.get(collectionID);
	}

	/** user -> ids of the collections granted to the user */
	public Map getAuthorities() {
		return authorities;
	}

	private static ExtResponse unknown(String id) {
		return StandInServer.fail("No such collection: " + id);
	}

	private static ExtResponse applied(String id, String error) {
		Map exceptions = new LinkedHashMap();
		if (error != null) {
			exceptions.put(id, error);
		}
		return StandInServer.ok(new ResApplySettingT(exceptions));
	}

	private static Map defaultProfileOnly() {
		Map of = new LinkedHashMap();
		of.put("", new DefaultProfileInfo());
		return of;
	}

	private static String string(ExtRequest request, String key) {
		return ((StringT) ((DataT) request.getData()).get(key)).value;
	}

	/** exists: whether the profile must be there already (update) or must not (add); null: either. */
	private ExtResponse putProfile(ExtRequest request, Boolean exists) {
		Map of = profiles(string(request, "collectionID"));
		String profileID = string(request, "profileID");
		if (of == null) {
			return unknown(string(request, "collectionID"));
		}
		if (exists != null && exists.booleanValue() != of.containsKey(profileID)) {
			return StandInServer.fail("Profile " + profileID + (exists.booleanValue() ? " does not exist." : " already exists."));
		}
		of.put(profileID, ((DataT) request.getData()).get("profileSetting"));
		return StandInServer.ok(null);
	}

	private static byte[] bytes(Transmitable t) throws IOException {
		FastByteArrayOutputStream out = new FastByteArrayOutputStream();
		Transmitable.writeTo(t, out);
		return out.toByteArray();
	}

	private static Transmitable copy(Transmitable t) throws IOException {
		return Transmitable.readFrom(new ByteArrayInputStream(bytes(t)));
	}

	/** The XML of each element of a setting, under its tag name and id (e.g. indexSetting/IDX_TITLE). */
	private static Map elements(CollectionSetting cs) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(SettingUtil.getBytes(cs, SingleCollectionSettingManager.PACKAGE))).getDocumentElement();
		Map elements = new LinkedHashMap();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				String key = n.getNodeName();
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c instanceof Element) {
						key += c.getNodeName().equals("id") ? "/" + c.getTextContent() : "";
						break;
					}
				}
				ByteArrayOutputStream xml = new ByteArrayOutputStream();
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(n), new StreamResult(xml));
				elements.put(key, xml.toByteArray());
			}
		}
		return elements;
	}

	private static ResGetDiffCollection diff(Map from, Map to) {
		DataT modify = new DataT();
		DataT add = new DataT();
		DataT remove = new DataT();
		for (Iterator it = from.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (!to.containsKey(key)) {
				remove.put(key, new StringT(key));
			} else if (!Arrays.equals((byte[]) from.get(key), (byte[]) to.get(key))) {
				DataT change = new DataT(2);
				change.put("from", new ByteArrayT((byte[]) from.get(key)));
				change.put("to", new ByteArrayT((byte[]) to.get(key)));
				modify.put(key, change);
			}
		}
		for (Iterator it = to.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (!from.containsKey(key)) {
				add.put(key, new StringT(key));
			}
		}
		DataT data = new DataT(3);
		data.put("modify", modify);
		data.put("add", add);
		data.put("remove", remove);
		return new ResGetDiffCollection(data, modify.length() + add.length() + remove.length() > 0);
	}
}
