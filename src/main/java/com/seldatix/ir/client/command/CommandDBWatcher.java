/*
 * Client-side access to the DB watcher settings that an admin server holds, in two styles. Remote
 * methods pack a body (a SingleDBWatcherSettingManager, a request object, a Message or a StringT)
 * into an ExtRequest named by a server-side class string. They send it through the shared
 * AdminServerClient, then turn the reply into a boolean or unpack its data. Local helpers wrap a
 * DbWatcherSetting the caller already holds with SingleDBWatcherSettingManager.readFromObject and
 * pass SQL-list, flag and mapping edits to that manager without calling the client. Most failures
 * come back as a new IRException with code 2, a message naming the watcher, the profile key for
 * the collection ID and the original exception as cause.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.msg.ext.body.dbwatcher.ReqGetAllDBWatcherSettings;
import com.seldatix.ir.common.msg.ext.body.dbwatcher.ReqGetDBWatcherSetting;
import com.seldatix.ir.common.msg.ext.body.dbwatcher.ReqRemoveDBWatcherSetting;
import com.seldatix.ir.common.msg.ext.body.dbwatcher.ResGetAllDBWatcherSettings;
import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.common.setting.dbwatcher.Mapping;
import com.seldatix.ir.common.setting.dbwatcher.MappingListType;
import com.seldatix.ir.common.setting.dbwatcher.ObjectFactory;
import com.seldatix.ir.common.setting.manager.DBWatcherListSettingManager;
import com.seldatix.ir.common.setting.manager.SingleDBWatcherSettingManager;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.StringT;

import java.util.List;

public class CommandDBWatcher {

	ObjectFactory OF = new ObjectFactory();
	private final String userid;

	/**
	 * Connection used by every remote method. Each constructor sets it once, no method reassigns
	 * it, and none of the readFromObject helpers below reads it.
	 */
	private AdminServerClient client = null;
	
	/**
	 * Reuses a client the caller already has instead of creating one; userid is only stored.
	 */
	public CommandDBWatcher(AdminServerClient client, String userid) {
		super();
		this.client = client;
		this.userid = userid;
	}
	
	/**
	 * Creates a dedicated AdminServerClient for the given host and port, so this object does not
	 * share its client with other callers.
	 */
	public CommandDBWatcher(String ip, int port, String userid) {

		client = new AdminServerClient(ip, port);
		this.userid = userid;
	}
	
	/**
	 * Short form that forwards to the seven-argument overload with fetchSize 0, so a caller who
	 * leaves out the fetch size sends 0 to the server.
	 */
	public boolean addDBWatcherSetting (String collectionID, String dbWatcherID, String description, String dataSourceID, String filterSettingID, String logLevel) throws IRException {
		return addDBWatcherSetting(collectionID, dbWatcherID, description, dataSourceID, filterSettingID, logLevel, 0);
	}

	/**
	 * Builds a new setting from scratch: create() gives an empty manager, the seven-value frame
	 * overload fills in the fields, and the manager itself becomes the add request body.
	 */
	public boolean addDBWatcherSetting(String collectionID, String dbWatcherID, String filterSettingID, int fetchSize, String encoding, String extension, String description) throws IRException {

		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.create();
			setMgr.frame(collectionID, dbWatcherID, filterSettingID, fetchSize, encoding, extension, description);

			// The first argument names the server handler class as a plain string, so the compiler
			// cannot check it; all add overloads use this same name.
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAddDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			// A null reply and a negative error code both mean failure, and zero or any positive
			// code means success; for example code 0 returns true and code -1 returns false.
			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			// Only IRException is caught, whether it comes from create, frame or invoke; the new
			// exception keeps it as cause and carries the profile key for collectionID.
			throw new IRException((byte) 2, "An Exception is occurred adding a DBWatcher setting. [dbWatcherID=" + dbWatcherID + "]", ProfileKey.getKey(collectionID), e);
		}
	}
	
	/**
	 * Same flow as the seven-argument add, but bulkFactor and fileSize also go to the longer frame
	 * overload, in this method's own parameter order.
	 */
	public boolean addDBWatcherSetting(String collectionID, String dbWatcherID, String filterSettingID, int fetchSize, int bulkFactor, int fileSize, String encoding, String extension, String description) throws IRException {

		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.create();
			setMgr.frame(collectionID, dbWatcherID, filterSettingID, fetchSize, bulkFactor, fileSize, encoding, extension, description);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAddDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding a DBWatcher setting. [dbWatcherID=" + dbWatcherID + "]", ProfileKey.getKey(collectionID), e);
		}
	}
		
	/**
	 * Sends one add request per element and combines the results with &=. Unlike &&, this never
	 * skips a call, so later elements are still sent after one fails. Results true, false, true
	 * give false, and an empty array gives true with no request sent. An IRException from any
	 * element ends the loop, and the elements before it have already been sent.
	 */
	public boolean addDBWatcherSettingAll(String collectionID, DbWatcherSetting[] dbWatcherSettings) throws IRException {
		
		boolean result = true;
		for(int i=0; i<dbWatcherSettings.length; i++) {
			result &= addDBWatcherSetting(collectionID, dbWatcherSettings[i]);
		}
		return result;
	}
	
	/**
	 * Private add path for a setting that is already complete: it is wrapped with readFromObject
	 * and sent with no values overlaid.
	 */
	private boolean addDBWatcherSetting(String collectionID, DbWatcherSetting setting) throws IRException {
		// Read before the try so the catch block can name the watcher even when readFromObject or
		// invoke fails.
		String dbWatcherID = setting.getId();
		
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(setting);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAddDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding a DBWatcher setting. [dbWatcherID=" + dbWatcherID + "]", ProfileKey.getKey(collectionID), e);
		}
	}
	
	/**
	 * Sends the given setting as a modify request. collectionID and dbWatcherID are not part of
	 * the request body; they only feed the error message and the profile key.
	 */
	public boolean modifyDBWatcherSetting (String collectionID, String dbWatcherID, DbWatcherSetting setting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(setting);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding a DBWatcher setting. [dbWatcherID=" + dbWatcherID + "]", ProfileKey.getKey(collectionID), e);
		}
	}
	
	/**
	 * Seven-argument add that the six-argument short form forwards to.
	 */
	public boolean addDBWatcherSetting(String collectionID, String dbWatcherID, String description, String dataSourceID, String filterSettingID, String logLevel, int fetchSize) throws IRException {

		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.create();

			// frame takes logLevel before filterSettingID, so these arguments are not in this
			// method's parameter order; keep the two in step if either signature changes.
			setMgr.frame(collectionID, dbWatcherID, description, dataSourceID, logLevel, filterSettingID, fetchSize);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAddDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			// This wrap names both the collection and the watcher in its message.
			throw new IRException((byte) 2, "An Exception is occurred adding a DBWatcher setting. [collectionID=" + collectionID + " dbWatcherID=" + dbWatcherID + "]", ProfileKey.getKey(collectionID), e);
		}
	}

	/**
	 * Sends a remove request for one watcher. There is no try block here, so an IRException from
	 * invoke reaches the caller as it was thrown, without the code-2 wrap.
	 */
	public boolean removeDBWatcherSetting(String collectionID, String dbWatcherID) throws IRException {

		ReqRemoveDBWatcherSetting requestData = new ReqRemoveDBWatcherSetting(collectionID, dbWatcherID);

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageRemoveDBWatcherSetting", requestData);

		ExtResponse response = client.invoke(request);

		// Same result rule as the add methods: a null reply or a negative code gives false.
		if (response != null) {
			if (response.getErrorCode() >= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Builds the same remove request with only the collection ID and sends it to the same server
	 * class as the single remove. Like that method, it passes exceptions through unwrapped.
	 */
	public boolean removeDBWatcherSettingAll(String collectionID) throws IRException {

		ReqRemoveDBWatcherSetting requestData = new ReqRemoveDBWatcherSetting(collectionID);

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageRemoveDBWatcherSetting", requestData);

		ExtResponse response = client.invoke(request);

		if (response != null) {
			if (response.getErrorCode() >= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Fetches every watcher setting of a collection in one round trip and returns the array from
	 * the ResGetAllDBWatcherSettings body.
	 */
	public DbWatcherSetting[] getAllDBWatcherSettings(String collectionID) throws IRException {

		try {
			ReqGetAllDBWatcherSettings requestData = new ReqGetAllDBWatcherSettings(collectionID);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetAllDBWatcherSettings", requestData);

			ExtResponse response = client.invoke(request);

			// No null check is made on the reply, and the cast expects exactly this body type; any
			// other body raises ClassCastException, which the IRException catch below does not
			// handle.
			ResGetAllDBWatcherSettings responseData = (ResGetAllDBWatcherSettings) response.getData();

			return responseData.getAllDBWatcherSettings();
		} catch (IRException e) {

			throw new IRException((byte) 2, "An Exception is occurred getting all DBWatcher setting.", ProfileKey.getKey(collectionID), e);
		}
	}

	/**
	 * Fetches one watcher setting from the server. The reply body is a
	 * SingleDBWatcherSettingManager, and the setting it wraps is what comes back. getMappingList
	 * and both ID-based modify overloads call this first, so its exceptions reach their callers
	 * without the code-2 wrap.
	 */
	public DbWatcherSetting getDBWatcherSetting (String collectionID, String dbWatcherID) throws IRException {
		
		ReqGetDBWatcherSetting requestData = new ReqGetDBWatcherSetting(collectionID, dbWatcherID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetDBWatcherSetting", requestData);
		ExtResponse response = client.invoke(request);
		
		// Cast without a null check, so a null reply fails here rather than returning null.
		SingleDBWatcherSettingManager manager = (SingleDBWatcherSettingManager)response.getData();
		
		return manager.getDbWatcherSetting();
	}
	
	/**
	 * Requests the watcher list setting of a collection. The name travels as a StringT body rather
	 * than a request class, and the reply body is returned as the list manager itself.
	 */
	public DBWatcherListSettingManager getDBWatcherListSetting(String collection) throws IRException {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetDBWatcherList", new StringT(collection));
		ExtResponse response = client.invoke(request);

		return (DBWatcherListSettingManager) response.getData();
	}

	/**
	 * Starts from the caller's setting, overlays description, data source, filter setting and log
	 * level with modifyFrame, and sends the result as a modify request.
	 */
	public boolean modifyDBWatcherSetting(DbWatcherSetting setting, String dataSourceID, String filterSettingID, String description, String logLevel) throws IRException {

		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(setting);

			// modifyFrame takes description first, which differs from this method's parameter
			// order.
			setMgr.modifyFrame(description, dataSourceID, filterSettingID, logLevel);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			// This overload has no separate ID parameters, so the watcher ID and collection ID for
			// the message come from the setting itself.
			throw new IRException((byte) 2, "An Exception is occurred modifying a DBWatcher setting. [dbWatcherID=" + setting.getId() + "]", ProfileKey.getKey(setting.getCollectionID()), e);
		}
	}

	/**
	 * Same as the five-value modify, with fetchSize also passed to modifyFrame.
	 */
	public boolean modifyDBWatcherSetting(DbWatcherSetting setting, String dataSourceID, String filterSettingID, String description, String logLevel, int fetchSize) throws IRException {

		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(setting);

			setMgr.modifyFrame(description, dataSourceID, filterSettingID, logLevel, fetchSize);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying a DBWatcher setting. [dbWatcherID=" + setting.getId() + "]", ProfileKey.getKey(setting.getCollectionID()), e);
		}
	}

	/**
	 * Changes a collection-wide list setting rather than a single watcher. The body is a two-slot
	 * Message instead of a request class, so the server must read the values by position.
	 */
	public boolean modifyDBWatcherListSetting(String collectionID, int numThread) throws IRException {

		Message msg = new Message(2);
		
		// Slot 0 holds the collection ID and slot 1 the thread count; with numThread 4 the message
		// is (collectionID, 4).
		msg.setString(0, collectionID);
		msg.setInt(1, numThread);
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDBWatcherListSetting", msg);

		ExtResponse response = client.invoke(request);

		if (response != null) {
			if (response.getErrorCode() >= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Read-modify-write: the current setting is fetched from the server, modifyFrame overlays the
	 * given values on it, and the whole setting is sent back as a modify request.
	 */
	public boolean modifyDBWatcherSetting(String collectionID, String dbWatcherID, String filterSettingID, int fetchSize, int bulkFactor, int fileSize, String encoding, String extension, String description) throws IRException {
		// This fetch sits outside the try, so a failed fetch reaches the caller unwrapped; only
		// failures after it get the code-2 wrap, which uses the fetched setting's own IDs.
		DbWatcherSetting setting = getDBWatcherSetting(collectionID, dbWatcherID);		
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(setting);

			setMgr.modifyFrame(filterSettingID, fetchSize, bulkFactor, fileSize, encoding, extension, description);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying a DBWatcher setting. [dbWatcherID=" + setting.getId() + "]", ProfileKey.getKey(setting.getCollectionID()), e);
		}
	}
	
	/**
	 * Shorter read-modify-write without bulkFactor and fileSize. It also fetches first, outside
	 * the try.
	 */
	public boolean modifyDBWatcherSetting(String collectionID, String dbWatcherID, String filterSettingID, int fetchSize, String encoding, String extension, String description) throws IRException {
		DbWatcherSetting setting = getDBWatcherSetting(collectionID, dbWatcherID);		
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(setting);

			setMgr.modifyFrame(filterSettingID, fetchSize, encoding, extension, description);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDBWatcherSetting", setMgr);

			ExtResponse response = client.invoke(request);

			if (response != null) {
				if (response.getErrorCode() >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying a DBWatcher setting. [dbWatcherID=" + setting.getId() + "]", ProfileKey.getKey(setting.getCollectionID()), e);
		}
	}

	/**
	 * Local helper: wraps the caller's setting and appends one pre-SQL statement for full
	 * collection through the manager. No request is sent from here.
	 */
	public void addFullCollectSqlPre(DbWatcherSetting dbWatcherSetting, String sql) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);

			setMgr.addFullCollectSqlPre(sql);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding full collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the manager's full-collect pre-SQL list as a raw List; the overload that takes an id
	 * returns a single Query instead.
	 */
	public List getFullCollectSqlPre(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);

			return setMgr.getFullCollectSqlPre();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting full collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}

	/**
	 * The five flag setters have no try block, unlike the SQL helpers, so an IRException from
	 * readFromObject or the setter reaches the caller without the code-2 wrap.
	 */
	public void setUseAutoInc(DbWatcherSetting dbWatcherSetting, boolean useAutoInc) throws IRException  {
		SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
		
		setMgr.setUseAutoInc(useAutoInc);
	}
	
	/**
	 * Same pattern as setUseAutoInc, for the manual incremental flag.
	 */
	public void setUseManualInc(DbWatcherSetting dbWatcherSetting, boolean useManualInc) throws IRException  {
		SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
		
		setMgr.setUseManualInc(useManualInc);
	}
	
	/**
	 * Same pattern, for the field-update flag.
	 */
	public void setUseFieldUpdate(DbWatcherSetting dbWatcherSetting, boolean useFieldUpdate) throws IRException  {
		SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
		
		setMgr.setUseFieldUpdate(useFieldUpdate);
	}
	
	/**
	 * Same pattern, for the incremental-SQL flag.
	 */
	public void setUseIncSql(DbWatcherSetting dbWatcherSetting, boolean useIncSql) throws IRException  {
		SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
		
		setMgr.setUseIncSql(useIncSql);
	}
	
	/**
	 * Same pattern; the parameter useFullSql goes to setUseFullCollectSql.
	 */
	public void setUseFullCollectSql(DbWatcherSetting dbWatcherSetting, boolean useFullSql) throws IRException  {
		SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
		
		setMgr.setUseFullCollectSql(useFullSql);
	}
	
	/**
	 * Looks up one full-collect pre-SQL entry by id; the manager decides how ids match entries.
	 */
	public com.seldatix.ir.common.setting.dbwatcher.Query getFullCollectSqlPre(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFullCollectSqlPre(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting full collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the manager's boolean unchanged, so callers get whatever the manager reports for
	 * this id.
	 */
	public boolean modifyFullCollectSqlPre(DbWatcherSetting dbWatcherSetting, int id, String sql) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.modifyFullCollectSqlPre(id, sql);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying full collect pre-SQL. dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Removes a pre-SQL entry by id and passes the manager's boolean straight back.
	 */
	public boolean removeFullCollectSqlPre(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.removeFullCollectSqlPre(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing full collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Sets the single main full-collect SQL. The pre and post parts are lists that grow with add
	 * calls, but this part is set as one string.
	 */
	public void setFullCollectSql(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.setFullCollectSql(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred setting full collect SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Reads the main full-collect SQL back as a plain String.
	 */
	public String getFullCollectSql(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			return setMgr.getFullCollectSql();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting full collect SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Post-SQL counterpart of addFullCollectSqlPre, with the same wrap-and-delegate pattern.
	 */
	public void addFullCollectSqlPost(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.addFullCollectSqlPost(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding full collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the full-collect post-SQL list as a raw List.
	 */
	public List getFullCollectSqlPost(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFullCollectSqlPost();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting full collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Looks up one full-collect post-SQL entry by id.
	 */
	public com.seldatix.ir.common.setting.dbwatcher.Query getFullCollectSqlPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFullCollectSqlPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting full collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Changes a post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean modifyFullCollectSqlPost(DbWatcherSetting dbWatcherSetting, int id, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.modifyFullCollectSqlPost(id, data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying full collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Removes a post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean removeFullCollectSqlPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.removeFullCollectSqlPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing full collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Sets the single incremental collect SQL through the manager; no pre or post list exists for
	 * it in this class.
	 */
	public void setIncCollectSql(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.setIncCollectSql(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred setting incremental collect SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Reads the incremental collect SQL back as a String.
	 */
	public String getIncCollectSql(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			return setMgr.getIncCollectSql();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting incremental collect SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Stores the ID select SQL through the manager's setIdSeletSql; the matching getter below is
	 * spelled getIdSelectSql.
	 */
	public void setIdSeletSql(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.setIdSeletSql(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred setting ID select SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Reads the ID select SQL back through the manager.
	 */
	public String getIdSelectSql(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			return setMgr.getIdSelectSql();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting ID select SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Appends a pre-SQL statement for the automatic update check.
	 */
	public void addAutoUpdateCheckPre(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.addAutoUpdateCheckPre(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding auto update check pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the auto update check pre-SQL list as a raw List.
	 */
	public List getAutoUpdateCheckPre(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getAutoUpdateCheckPre();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting auto update check pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Looks up one auto update check pre-SQL entry by id.
	 */
	public com.seldatix.ir.common.setting.dbwatcher.Query getAutoUpdateCheckPre(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getAutoUpdateCheckPre(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting auto update check pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Changes an auto update check pre-SQL entry by id and returns the manager's boolean.
	 */
	public boolean modifyAutoUpdateCheckPre(DbWatcherSetting dbWatcherSetting, int id, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.modifyAutoUpdateCheckPre(id, data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying auto update check pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Removes an auto update check pre-SQL entry by id and returns the manager's boolean.
	 */
	public boolean removeAutoUpdateCheckPre(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.removeAutoUpdateCheckPre(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing auto update check pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Appends a post-SQL statement for the automatic update check.
	 */
	public void addAutoUpdateCheckPost(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.addAutoUpdateCheckPost(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding auto update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the auto update check post-SQL list as a raw List.
	 */
	public List getAutoUpdateCheckPost(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getAutoUpdateCheckPost();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting auto update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Looks up one auto update check post-SQL entry by id.
	 */
	public com.seldatix.ir.common.setting.dbwatcher.Query getAutoUpdateCheckPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getAutoUpdateCheckPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting auto update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Changes an auto update check post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean modifyAutoUpdateCheckPost(DbWatcherSetting dbWatcherSetting, int id, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.modifyAutoUpdateCheckPost(id, data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying auto update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Removes an auto update check post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean removeAutoUpdateCheckPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.removeAutoUpdateCheckPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing auto update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * For manual update checks, this class offers post-SQL calls only: add, list, get by id,
	 * modify and remove.
	 */
	public void addManualUpdateCheckPost(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.addManualUpdateCheckPost(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding manual update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the manual update check post-SQL list as a raw List.
	 */
	public List getManualUpdateCheckPost(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getManualUpdateCheckPost();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting manual update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Looks up one manual update check post-SQL entry by id.
	 */
	public com.seldatix.ir.common.setting.dbwatcher.Query getManualUpdateCheckPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getManualUpdateCheckPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting manual update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Changes a manual update check post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean modifyManualUpdateCheckPost(DbWatcherSetting dbWatcherSetting, int id, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.modifyManualUpdateCheckPost(id, data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying manual update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Removes a manual update check post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean removeManualUpdateCheckPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.removeManualUpdateCheckPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing manual update check post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Appends a pre-SQL statement for field-update collection.
	 */
	public void addFieldUpdateCollectSqlPre(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.addFieldUpdateCollectSqlPre(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding field update collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the field-update collect pre-SQL list as a raw List.
	 */
	public List getFieldUpdateCollectSqlPre(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFieldUpdateCollectSqlPre();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting field update collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Looks up one field-update collect pre-SQL entry by id.
	 */
	public com.seldatix.ir.common.setting.dbwatcher.Query getFieldUpdateCollectSqlPre(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFieldUpdateCollectSqlPre(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting field update collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Changes a field-update collect pre-SQL entry by id and returns the manager's boolean.
	 */
	public boolean modifyFieldUpdateCollectSqlPre(DbWatcherSetting dbWatcherSetting, int id, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.modifyFieldUpdateCollectSqlPre(id, data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying field update collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Removes a field-update collect pre-SQL entry by id and returns the manager's boolean.
	 */
	public boolean removeFieldUpdateCollectSqlPre(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.removeFieldUpdateCollectSqlPre(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing field update collect pre-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Sets the single main field-update collect SQL, between its pre and post lists.
	 */
	public void setFieldUpdateCollectSql(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.setFieldUpdateCollectSql(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred setting field update collect SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Reads the main field-update collect SQL back as a String.
	 */
	public String getFieldUpdateCollectSql(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFieldUpdateCollectSql();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting field update collect SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", e);
		}
	}
	
	/**
	 * Appends a post-SQL statement for field-update collection.
	 */
	public void addFieldUpdateCollectSqlPost(DbWatcherSetting dbWatcherSetting, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			setMgr.addFieldUpdateCollectSqlPost(data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding field update collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the field-update collect post-SQL list as a raw List.
	 */
	public List getFieldUpdateCollectSqlPost(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFieldUpdateCollectSqlPost();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting field update collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Looks up one field-update collect post-SQL entry by id.
	 */
	public com.seldatix.ir.common.setting.dbwatcher.Query getFieldUpdateCollectSqlPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.getFieldUpdateCollectSqlPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting field update collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Changes a field-update collect post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean modifyFieldUpdateCollectSqlPost(DbWatcherSetting dbWatcherSetting, int id, String data) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.modifyFieldUpdateCollectSqlPost(id, data);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred modifying field update collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Removes a field-update collect post-SQL entry by id and returns the manager's boolean.
	 */
	public boolean removeFieldUpdateCollectSqlPost(DbWatcherSetting dbWatcherSetting, int id) throws IRException {
		try {
			SingleDBWatcherSettingManager setMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return setMgr.removeFieldUpdateCollectSqlPost(id);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing field update collect post-SQL. [dbWatcherID=" + dbWatcherSetting.getId() + "]", ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Sends the caller's setting as a modify request exactly as it is, with no values overlaid. Of
	 * the methods that take a DbWatcherSetting, only this one, the other modify overloads and the
	 * private add send anything to the server.
	 */
	public boolean modifyDBWatcherSetting(DbWatcherSetting setting) throws IRException {
		try {
			SingleDBWatcherSettingManager settingMgr = SingleDBWatcherSettingManager.readFromObject(setting);

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDBWatcherSetting", settingMgr);
			ExtResponse response = client.invoke(request);

			// One condition covers both failure cases: a null reply or a negative code gives
			// false. The && stops before getErrorCode when the reply is null.
			if (response != null && response.getErrorCode() >= 0) {
				return true;
			} else {
				return false;
			}
			
		} catch (IRException e) {	
			// The cause's message is also appended to the new message text, so it shows at the top
			// level as well as in the cause chain.
			throw new IRException((byte) 2, "An Exception is occurred modifying dbwatcher setting. [dbWatcherID=" + setting.getId() + "] "+ e.getMessage(), ProfileKey.getKey(setting.getCollectionID()), e);
		}
	}
	/**
	 * Wraps the setting and passes the extension flag and schema ID to setMappingList; what that
	 * does to any mapping list already there is up to the manager.
	 */
	public void initMappingList(DbWatcherSetting dbWatcherSetting, boolean extension, String schemaId) throws IRException  {
		try {
			SingleDBWatcherSettingManager dbWatcherSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			dbWatcherSettingMgr.setMappingList(extension, schemaId);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred initializing mapping list. [dbWatcherID=" + dbWatcherSetting.getId() + "] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);			
		}
	}
	
	/**
	 * Adds one mapping from a schema ID to a database field. The five flags go to the manager in
	 * the same order they are declared here.
	 */
	public void addMapping (DbWatcherSetting dbWatcherSetting, String schemaID, String dbField, boolean userExtension, 
			boolean removeHtmlTag, boolean useAttachFileFilter, boolean useFieldUpdate, boolean isFileMeta) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			dbWatcherElementSettingMgr.addMapping(schemaID, dbField, userExtension, removeHtmlTag, useAttachFileFilter, useFieldUpdate, isFileMeta);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding mapping to list. [dbWatcherID=" + dbWatcherSetting.getId() + " schemaID=" + schemaID +" dbField=" + dbField +"] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);			
		}
	}
	
	/**
	 * Removes the mapping keyed by schemaID through the manager.
	 */
	public void removeMapping (DbWatcherSetting dbWatcherSetting, String schemaID) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			dbWatcherElementSettingMgr.removeMapping(schemaID);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred removing mapping from list. [dbWatcherID=" + dbWatcherSetting.getId() + " schemaID=" + schemaID +"] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);			
		}		
	}
	
	/**
	 * Uses the three-argument addMapping overload keyed by an extension rather than a schema ID
	 * and database field; the error message labels the extension as schemaID.
	 */
	public void addExtensionMapping(DbWatcherSetting dbWatcherSetting, String extension, boolean removeHtmlTag, boolean useAttachFileFilter) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			dbWatcherElementSettingMgr.addMapping(extension, removeHtmlTag, useAttachFileFilter);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred adding extension mapping. [dbWatcherID=" + dbWatcherSetting.getId() + " schemaID=" + extension +"] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);			
		}
	}
	
	/**
	 * Makes one server round trip through getDBWatcherSetting and returns the raw Mapping list
	 * from the fetched setting's mapping list. Exceptions from the fetch are not wrapped.
	 */
	public List getMappingList(String collectionID, String dbWatcherID) throws IRException {
		
		DbWatcherSetting dbWatcherSetting = getDBWatcherSetting(collectionID, dbWatcherID);
		
		return dbWatcherSetting.getMappingList().getMapping();
	}
	
	/**
	 * Reads straight from the caller's object with no manager and no server call, which is why it
	 * declares no IRException.
	 */
	public MappingListType getMappingListType(DbWatcherSetting dbWatcherSetting) {
		
		return dbWatcherSetting.getMappingList();
	}
	
	/**
	 * Passes metaField and the append flag unchanged to setMetaField for the mapping of schemaId.
	 */
	public void setMetaField(DbWatcherSetting dbWatcherSetting, String schemaId, String metaField, boolean append) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			dbWatcherElementSettingMgr.setMetaField(schemaId, metaField, append);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred setting meta field. [dbWatcherID=" + dbWatcherSetting.getId() + " schemaID=" + schemaId +"] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns the manager's filtered mapping list; needFilterSetting bases its answer on the size
	 * of this same list.
	 */
	public List getFilteredMappingList(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			return dbWatcherElementSettingMgr.getFilteredMappingList();
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting fitered mapping list. [dbWatcherID=" + dbWatcherSetting.getId() + "] " + e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Returns true only when the filtered mapping list has at least one entry; for example size 0
	 * gives false and size 2 gives true.
	 */
	public boolean needFilterSetting(DbWatcherSetting dbWatcherSetting) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			if(dbWatcherElementSettingMgr.getFilteredMappingList().size() > 0) {
				return true;
			}
			
			return false;
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred checking needs for filter setting. [dbWatcherID=" + dbWatcherSetting.getId() + "] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}		
	}
	
	/**
	 * Passes the caller's schema setting list to the manager unchanged and returns its boolean;
	 * this method does not inspect the list itself.
	 */
	public boolean hasDisabledSchemaIdList(DbWatcherSetting dbWatcherSetting, List schemaSettingList) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return dbWatcherElementSettingMgr.hasDisabledSchemaIdList(schemaSettingList);
			
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred checking disabled schema id list.[dbWatcherID=" + dbWatcherSetting.getId() + "] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}		
	}
	
	/**
	 * Companion to hasDisabledSchemaIdList that returns the manager's list for the same input
	 * instead of a boolean.
	 */
	public List getDisabledSchemaIdList(DbWatcherSetting dbWatcherSetting, List schemaSettingList) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return dbWatcherElementSettingMgr.getDisabledSchemaIdList(schemaSettingList);
			
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting disabled schema id list. [dbWatcherID=" + dbWatcherSetting.getId() + "] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
	
	/**
	 * Looks up one mapping by schemaId through the manager. Like the other mapping helpers, it
	 * appends the cause's message to the new exception's text.
	 */
	public Mapping getMapping(DbWatcherSetting dbWatcherSetting, String schemaId) throws IRException {
		try {
			SingleDBWatcherSettingManager dbWatcherElementSettingMgr = SingleDBWatcherSettingManager.readFromObject(dbWatcherSetting);
			
			return dbWatcherElementSettingMgr.getMapping(schemaId);
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Exception is occurred getting mapping list. [dbWatcherID=" + dbWatcherSetting.getId() + "] "+ e.getMessage(), ProfileKey.getKey(dbWatcherSetting.getCollectionID()), e);
		}
	}
}
