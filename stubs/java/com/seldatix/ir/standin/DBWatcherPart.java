/*
 * STAND-IN part: the DB-watcher setting labels and the attach-file filter labels. It keeps the DB watcher
 * settings each collection that CollectionPart holds was sent, its thread count, and the saved and applied filter settings.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.msg.ext.body.dbwatcher.ReqGetAllDBWatcherSettings;
import com.seldatix.ir.common.msg.ext.body.dbwatcher.ReqGetDBWatcherSetting;
import com.seldatix.ir.common.msg.ext.body.dbwatcher.ReqRemoveDBWatcherSetting;
import com.seldatix.ir.common.msg.ext.body.dbwatcher.ResGetAllDBWatcherSettings;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.common.setting.manager.AttachFileFilterSettingManager;
import com.seldatix.ir.common.setting.manager.DBWatcherListSettingManager;
import com.seldatix.ir.common.setting.manager.SingleDBWatcherSettingManager;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBWatcherPart {
	private static final String SETTING = StandInServer.SERVER_MSG + "management.setting.";

	private final Map watchers = new HashMap();
	private final Map numThreads = new HashMap();
	private AttachFileFilterSettingManager savedFilter = new AttachFileFilterSettingManager();
	private AttachFileFilterSettingManager appliedFilter = new AttachFileFilterSettingManager();

	public DBWatcherPart(StandInServer server) {
		server.label(SETTING + "ExtMessageAddDBWatcherSetting", (request, at) -> {
			DbWatcherSetting s = ((SingleDBWatcherSettingManager) request.getData()).getDbWatcherSetting();
			if (!((CollectionPart) server.part(CollectionPart.class)).getCollectionIDs().contains(s.getCollectionID())) {
				return StandInServer.fail("No such collection: " + s.getCollectionID());
			}
			if (collection(s.getCollectionID()).containsKey(s.getId())) {
				return StandInServer.fail("DBWatcher " + s.getId() + " of " + s.getCollectionID() + " already exists.");
			}
			collection(s.getCollectionID()).put(s.getId(), s);
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageModifyDBWatcherSetting", (request, at) -> {
			DbWatcherSetting s = ((SingleDBWatcherSettingManager) request.getData()).getDbWatcherSetting();
			if (!collection(s.getCollectionID()).containsKey(s.getId())) {
				return StandInServer.fail("No DBWatcher " + s.getId() + " in " + s.getCollectionID() + ".");
			}
			collection(s.getCollectionID()).put(s.getId(), s);
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageRemoveDBWatcherSetting", (request, at) -> {
			ReqRemoveDBWatcherSetting req = (ReqRemoveDBWatcherSetting) request.getData();
			if (req.getDBWatcherID() == null) {
				collection(req.getCollectionID()).clear();
			} else if (collection(req.getCollectionID()).remove(req.getDBWatcherID()) == null) {
				return StandInServer.fail("No DBWatcher " + req.getDBWatcherID() + " in " + req.getCollectionID() + ".");
			}
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageGetAllDBWatcherSettings", (request, at) -> {
			Map c = collection(((ReqGetAllDBWatcherSettings) request.getData()).getCollectionID());
			return StandInServer.ok(new ResGetAllDBWatcherSettings((DbWatcherSetting[]) c.values().toArray(new DbWatcherSetting[0])));
		});
		server.label(SETTING + "ExtMessageGetDBWatcherSetting", (request, at) -> {
			ReqGetDBWatcherSetting req = (ReqGetDBWatcherSetting) request.getData();
			DbWatcherSetting s = (DbWatcherSetting) collection(req.getCollectionID()).get(req.getDBWatcherID());
			return StandInServer.ok(s == null ? new SingleDBWatcherSettingManager() : SingleDBWatcherSettingManager.readFromObject(s));
		});
		server.label(SETTING + "ExtMessageGetDBWatcherList", (request, at) -> {
			String collectionID = ((StringT) request.getData()).value;
			Integer numThread = (Integer) numThreads.get(collectionID);
			return StandInServer.ok(new DBWatcherListSettingManager(new ArrayList(collection(collectionID).keySet()), numThread == null ? 1 : numThread.intValue()));
		});
		server.label(SETTING + "ExtMessageModifyDBWatcherListSetting", (request, at) -> {
			Message msg = (Message) request.getData();
			int numThread = ((IntegerT) msg.get(1)).value;
			if (numThread < 1) {
				return StandInServer.fail("The number of DBWatcher threads must be 1 or more, not " + numThread + ".");
			}
			numThreads.put(((StringT) msg.get(0)).value, Integer.valueOf(numThread));
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageGetDbWatcherFilter", (request, at) -> StandInServer.ok(savedFilter));
		server.label(SETTING + "ExtMessageModifyDbWatcherFilter", (request, at) -> {
			savedFilter = (AttachFileFilterSettingManager) request.getData();
			return StandInServer.ok(null);
		});
		server.label(SETTING + "ExtMessageApplyDbWatcherFilter", (request, at) -> {
			savedFilter = (AttachFileFilterSettingManager) request.getData();
			appliedFilter = savedFilter;
			return StandInServer.ok(new ResApplySettingT());
		});
	}

	/** The DB watchers of a collection, by id. */
	Map collection(String collectionID) {
		Map c = (Map) watchers.get(collectionID);
		if (c == null) {
			c = new LinkedHashMap();
			watchers.put(collectionID, c);
		}
		return c;
	}

	public AttachFileFilterSettingManager getAppliedFilter() {
		return appliedFilter;
	}
}
