/*
 * Wraps one DbWatcherSetting in an XmlT so it can travel as a FieldTransmitable, and edits that
 * setting in place. The header fields go through the frame and modifyFrame overloads, the main SQL
 * strings and use flags through plain setters, and seven lists of numbered pre and post Query
 * statements through the private add, find and modify helpers. These helpers key a statement by
 * its id, not its position. Mapping methods share mappings() and getMapping, which key a mapping
 * by schema id or, when that is null, by extension.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.common.setting.dbwatcher.Mapping;
import com.seldatix.ir.common.setting.dbwatcher.MappingListType;
import com.seldatix.ir.common.setting.dbwatcher.Query;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Carries one DbWatcherSetting on the wire and edits it in place: readFromObject wraps the caller's object.
 */
public class SingleDBWatcherSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * The only state; every editor reads and writes the setting through it.
	 */
	private XmlT setting;

	/**
	 * Leaves setting null, so getDbWatcherSetting returns null and the editing methods, which
	 * dereference it, throw NullPointerException; use create or readFromObject for an instance to
	 * edit.
	 */
	public SingleDBWatcherSettingManager() {
	}

	private SingleDBWatcherSettingManager(DbWatcherSetting dbWatcherSetting) {
		setting = new XmlT(dbWatcherSetting, "com.seldatix.ir.common.setting.dbwatcher");
	}

	/**
	 * Starts from a new DbWatcherSetting, whereas readFromObject edits one the caller already has.
	 */
	public static SingleDBWatcherSettingManager create() {
		return new SingleDBWatcherSettingManager(new DbWatcherSetting());
	}

	public static SingleDBWatcherSettingManager readFromObject(DbWatcherSetting dbWatcherSetting) throws IRException {
		// Rejected here so the private constructor never wraps null.
		if (dbWatcherSetting == null) {
			throw new IRException((byte) 2, "There is no DBWatcher setting.");
		}
		return new SingleDBWatcherSettingManager(dbWatcherSetting);
	}

	public DbWatcherSetting getDbWatcherSetting() {
		return setting == null ? null : (DbWatcherSetting) setting.getSettingObject();
	}

	/**
	 * Sets the identity fields, then hands the rest to the five-argument modifyFrame; bulk factor,
	 * file size, data source and log level keep their old values.
	 */
	public void frame(String collectionID, String dbWatcherID, String filterSettingID, int fetchSize, String encoding, String extension, String description) {
		getDbWatcherSetting().setCollectionID(collectionID);
		getDbWatcherSetting().setId(dbWatcherID);
		modifyFrame(filterSettingID, fetchSize, encoding, extension, description);
	}

	/**
	 * The two sizes are written after the seven-argument frame has run, so they are the last
	 * values set.
	 */
	public void frame(String collectionID, String dbWatcherID, String filterSettingID, int fetchSize, int bulkFactor, int fileSize, String encoding, String extension, String description) {
		frame(collectionID, dbWatcherID, filterSettingID, fetchSize, encoding, extension, description);
		getDbWatcherSetting().setBulkFactor(bulkFactor);
		getDbWatcherSetting().setFileSize(fileSize);
	}

	/**
	 * Told apart from the first seven-argument frame by where its int sits (last here, fourth
	 * there). It takes logLevel before filterSettingID but passes them to modifyFrame in the
	 * opposite order, so callers must follow this overload's own order.
	 */
	public void frame(String collectionID, String dbWatcherID, String description, String dataSourceID, String logLevel, String filterSettingID, int fetchSize) {
		getDbWatcherSetting().setCollectionID(collectionID);
		getDbWatcherSetting().setId(dbWatcherID);
		modifyFrame(description, dataSourceID, filterSettingID, logLevel, fetchSize);
	}

	/**
	 * Leaves collection id, watcher id, data source and log level untouched, so an existing
	 * watcher can be changed without changing its identity.
	 */
	public void modifyFrame(String filterSettingID, int fetchSize, String encoding, String extension, String description) {
		DbWatcherSetting s = getDbWatcherSetting();
		s.setFilterSettingID(filterSettingID);
		s.setFetchSize(fetchSize);
		s.setEncoding(encoding);
		s.setExtension(extension);
		s.setDescription(description);
	}

	public void modifyFrame(String filterSettingID, int fetchSize, int bulkFactor, int fileSize, String encoding, String extension, String description) {
		modifyFrame(filterSettingID, fetchSize, encoding, extension, description);
		getDbWatcherSetting().setBulkFactor(bulkFactor);
		getDbWatcherSetting().setFileSize(fileSize);
	}

	/**
	 * Does not touch fetch size; the overload below adds it after these four fields.
	 */
	public void modifyFrame(String description, String dataSourceID, String filterSettingID, String logLevel) {
		DbWatcherSetting s = getDbWatcherSetting();
		s.setDescription(description);
		s.setDataSourceID(dataSourceID);
		s.setFilterSettingID(filterSettingID);
		s.setLogLevel(logLevel);
	}

	public void modifyFrame(String description, String dataSourceID, String filterSettingID, String logLevel, int fetchSize) {
		modifyFrame(description, dataSourceID, filterSettingID, logLevel);
		getDbWatcherSetting().setFetchSize(fetchSize);
	}

	public void setFullCollectSql(String data) {
		getDbWatcherSetting().setFullCollectSql(data);
	}

	public String getFullCollectSql() {
		return getDbWatcherSetting().getFullCollectSql();
	}

	public void setIncCollectSql(String data) {
		getDbWatcherSetting().setIncCollectSql(data);
	}

	public String getIncCollectSql() {
		return getDbWatcherSetting().getIncCollectSql();
	}

	public void setIdSeletSql(String data) {
		getDbWatcherSetting().setIdSelectSql(data);
	}

	public String getIdSelectSql() {
		return getDbWatcherSetting().getIdSelectSql();
	}

	public void setFieldUpdateCollectSql(String data) {
		getDbWatcherSetting().setFieldUpdateCollectSql(data);
	}

	public String getFieldUpdateCollectSql() {
		return getDbWatcherSetting().getFieldUpdateCollectSql();
	}

	public void setUseFullCollectSql(boolean useFullCollectSql) {
		getDbWatcherSetting().setUseFullCollectSql(useFullCollectSql);
	}

	public void setUseIncSql(boolean useIncSql) {
		getDbWatcherSetting().setUseIncSql(useIncSql);
	}

	/**
	 * Each flag setter writes one flag as given, and nothing here keeps the flags consistent with
	 * each other.
	 */
	public void setUseAutoInc(boolean useAutoInc) {
		getDbWatcherSetting().setUseAutoInc(useAutoInc);
	}

	public void setUseManualInc(boolean useManualInc) {
		getDbWatcherSetting().setUseManualInc(useManualInc);
	}

	public void setUseFieldUpdate(boolean useFieldUpdate) {
		getDbWatcherSetting().setUseFieldUpdate(useFieldUpdate);
	}

	/**
	 * The new statement gets the id one past the list's current highest, as add computes.
	 */
	public void addFullCollectSqlPre(String data) {
		add(getDbWatcherSetting().getFullCollectSqlPre(), data);
	}

	public List getFullCollectSqlPre() {
		return getDbWatcherSetting().getFullCollectSqlPre();
	}

	/**
	 * Null when no statement in the list has this id.
	 */
	public Query getFullCollectSqlPre(int id) {
		return find(getDbWatcherSetting().getFullCollectSqlPre(), id);
	}

	/**
	 * Returns false and changes nothing when the id is absent.
	 */
	public boolean modifyFullCollectSqlPre(int id, String data) {
		return modify(getDbWatcherSetting().getFullCollectSqlPre(), id, data);
	}

	public boolean removeFullCollectSqlPre(int id) {
		// When the id is absent, find yields null and the list is asked to remove null, which
		// returns false unless the list holds a null element.
		return getDbWatcherSetting().getFullCollectSqlPre().remove(find(getDbWatcherSetting().getFullCollectSqlPre(), id));
	}

	public void addFullCollectSqlPost(String data) {
		add(getDbWatcherSetting().getFullCollectSqlPost(), data);
	}

	public List getFullCollectSqlPost() {
		return getDbWatcherSetting().getFullCollectSqlPost();
	}

	public Query getFullCollectSqlPost(int id) {
		return find(getDbWatcherSetting().getFullCollectSqlPost(), id);
	}

	public boolean modifyFullCollectSqlPost(int id, String data) {
		return modify(getDbWatcherSetting().getFullCollectSqlPost(), id, data);
	}

	public boolean removeFullCollectSqlPost(int id) {
		return getDbWatcherSetting().getFullCollectSqlPost().remove(find(getDbWatcherSetting().getFullCollectSqlPost(), id));
	}

	public void addAutoUpdateCheckPre(String data) {
		add(getDbWatcherSetting().getAutoUpdateCheckPre(), data);
	}

	public List getAutoUpdateCheckPre() {
		return getDbWatcherSetting().getAutoUpdateCheckPre();
	}

	public Query getAutoUpdateCheckPre(int id) {
		return find(getDbWatcherSetting().getAutoUpdateCheckPre(), id);
	}

	public boolean modifyAutoUpdateCheckPre(int id, String data) {
		return modify(getDbWatcherSetting().getAutoUpdateCheckPre(), id, data);
	}

	public boolean removeAutoUpdateCheckPre(int id) {
		return getDbWatcherSetting().getAutoUpdateCheckPre().remove(find(getDbWatcherSetting().getAutoUpdateCheckPre(), id));
	}

	public void addAutoUpdateCheckPost(String data) {
		add(getDbWatcherSetting().getAutoUpdateCheckPost(), data);
	}

	public List getAutoUpdateCheckPost() {
		return getDbWatcherSetting().getAutoUpdateCheckPost();
	}

	public Query getAutoUpdateCheckPost(int id) {
		return find(getDbWatcherSetting().getAutoUpdateCheckPost(), id);
	}

	public boolean modifyAutoUpdateCheckPost(int id, String data) {
		return modify(getDbWatcherSetting().getAutoUpdateCheckPost(), id, data);
	}

	public boolean removeAutoUpdateCheckPost(int id) {
		return getDbWatcherSetting().getAutoUpdateCheckPost().remove(find(getDbWatcherSetting().getAutoUpdateCheckPost(), id));
	}

	/**
	 * Manual update checks have only a post list here; the other statement kinds come in pre and
	 * post pairs.
	 */
	public void addManualUpdateCheckPost(String data) {
		add(getDbWatcherSetting().getManualUpdateCheckPost(), data);
	}

	public List getManualUpdateCheckPost() {
		return getDbWatcherSetting().getManualUpdateCheckPost();
	}

	public Query getManualUpdateCheckPost(int id) {
		return find(getDbWatcherSetting().getManualUpdateCheckPost(), id);
	}

	public boolean modifyManualUpdateCheckPost(int id, String data) {
		return modify(getDbWatcherSetting().getManualUpdateCheckPost(), id, data);
	}

	public boolean removeManualUpdateCheckPost(int id) {
		return getDbWatcherSetting().getManualUpdateCheckPost().remove(find(getDbWatcherSetting().getManualUpdateCheckPost(), id));
	}

	public void addFieldUpdateCollectSqlPre(String data) {
		add(getDbWatcherSetting().getFieldUpdateCollectSqlPre(), data);
	}

	public List getFieldUpdateCollectSqlPre() {
		return getDbWatcherSetting().getFieldUpdateCollectSqlPre();
	}

	public Query getFieldUpdateCollectSqlPre(int id) {
		return find(getDbWatcherSetting().getFieldUpdateCollectSqlPre(), id);
	}

	public boolean modifyFieldUpdateCollectSqlPre(int id, String data) {
		return modify(getDbWatcherSetting().getFieldUpdateCollectSqlPre(), id, data);
	}

	public boolean removeFieldUpdateCollectSqlPre(int id) {
		return getDbWatcherSetting().getFieldUpdateCollectSqlPre().remove(find(getDbWatcherSetting().getFieldUpdateCollectSqlPre(), id));
	}

	public void addFieldUpdateCollectSqlPost(String data) {
		add(getDbWatcherSetting().getFieldUpdateCollectSqlPost(), data);
	}

	public List getFieldUpdateCollectSqlPost() {
		return getDbWatcherSetting().getFieldUpdateCollectSqlPost();
	}

	public Query getFieldUpdateCollectSqlPost(int id) {
		return find(getDbWatcherSetting().getFieldUpdateCollectSqlPost(), id);
	}

	public boolean modifyFieldUpdateCollectSqlPost(int id, String data) {
		return modify(getDbWatcherSetting().getFieldUpdateCollectSqlPost(), id, data);
	}

	public boolean removeFieldUpdateCollectSqlPost(int id) {
		return getDbWatcherSetting().getFieldUpdateCollectSqlPost().remove(find(getDbWatcherSetting().getFieldUpdateCollectSqlPost(), id));
	}

	/** A new statement takes the id after the highest one, so the ids of the others never change. */
	private static void add(List queries, String data) {
		// Starting at 0 makes an empty list get id 1.
		int id = 0;
		for (Iterator it = queries.iterator(); it.hasNext();) {
			id = Math.max(id, ((Query) it.next()).getId());
		}
		// For ids 1, 4 and 2 the maximum is 4, so the new statement is 5. Removing the current
		// highest and then adding hands its id out again.
		queries.add(new Query(id + 1, data));
	}

	/**
	 * Linear scan that returns the first match; ids stay unique as long as statements come only
	 * through add.
	 */
	private static Query find(List queries, int id) {
		for (Iterator it = queries.iterator(); it.hasNext();) {
			Query query = (Query) it.next();
			if (query.getId() == id) {
				return query;
			}
		}
		return null;
	}

	private static boolean modify(List queries, int id, String data) {
		Query query = find(queries, id);
		if (query == null) {
			return false;
		}
		query.setValue(data);
		return true;
	}

	/**
	 * Installs a new MappingListType object in the setting; later mapping calls work on this new
	 * object.
	 */
	public void setMappingList(boolean extension, String schemaId) {
		getDbWatcherSetting().setMappingList(new MappingListType(extension, schemaId));
	}

	/** A schema field takes its value from one DB field: a new mapping replaces the old one. */
	public void addMapping(String schemaID, String dbField, boolean useExtension, boolean removeHtmlTag, boolean useAttachFileFilter, boolean useFieldUpdate, boolean isFileMeta) {
		// Removing first keeps at most one mapping per key, provided the list held no duplicates
		// before.
		removeMapping(schemaID);
		mappings().add(new Mapping(schemaID, dbField, useExtension, removeHtmlTag, useAttachFileFilter, useFieldUpdate, isFileMeta));
	}

	public void addMapping(String extension, boolean removeHtmlTag, boolean useAttachFileFilter) {
		// The extension is the key here. A schema mapping whose schema id has the same text is
		// therefore replaced too.
		removeMapping(extension);
		mappings().add(new Mapping(extension, removeHtmlTag, useAttachFileFilter));
	}

	/** An extension mapping is known by its extension. */
	public Mapping getMapping(String schemaId) {
		for (Iterator it = mappings().iterator(); it.hasNext();) {
			Mapping mapping = (Mapping) it.next();
			// schemaId must not be null, since equals is called on it. A mapping with neither
			// schema id nor extension never matches.
			if (schemaId.equals(mapping.getSchemaId() != null ? mapping.getSchemaId() : mapping.getExtension())) {
				return mapping;
			}
		}
		return null;
	}

	public void removeMapping(String schemaID) {
		// When nothing matches, remove is given null and normally removes nothing.
		mappings().remove(getMapping(schemaID));
	}

	public void setMetaField(String schemaId, String metaField, boolean append) throws IRException {
		// Found by schema id or extension alike, so an extension mapping can also get a meta
		// field.
		Mapping mapping = getMapping(schemaId);
		if (mapping == null) {
			throw new IRException((byte) 2, "No mapping of schema field " + schemaId + ".");
		}
		// Both values are set on the stored Mapping object, not on a copy made here.
		mapping.setMetaField(metaField);
		mapping.setAppendMetaField(append);
	}

	/** The mappings whose files go through the attach-file filter. */
	public List getFilteredMappingList() {
		// A new list, so adding or removing here leaves the setting unchanged, though its elements
		// are the stored Mapping objects.
		List filtered = new ArrayList();
		for (Iterator it = mappings().iterator(); it.hasNext();) {
			Mapping mapping = (Mapping) it.next();
			if (mapping.isUseAttachFileFilter()) {
				filtered.add(mapping);
			}
		}
		return filtered;
	}

	/** The mapped schema ids that are not among the collection's schema settings (read by getId()). */
	public List getDisabledSchemaIdList(List schemaSettingList) throws IRException {
		Set schemaIds = new HashSet();
		for (Iterator it = schemaSettingList.iterator(); it.hasNext();) {
			Object schemaSetting = it.next();
			try {
				// Calls the public no-argument getId of any element type. A null element makes
				// getClass throw, and that exception, a missing method or a failing call is
				// wrapped into IRException.
				schemaIds.add(schemaSetting.getClass().getMethod("getId").invoke(schemaSetting));
			} catch (Exception e) {
				throw new IRException((byte) 2, "Not a schema setting: " + schemaSetting, e);
			}
		}
		List disabled = new ArrayList();
		for (Iterator it = mappings().iterator(); it.hasNext();) {
			Mapping mapping = (Mapping) it.next();
			// Extension mappings have no schema id and are skipped. With schema ids {title, body}
			// and mappings for title and author, the result is [author]. A schema id mapped twice
			// would be listed twice, in mapping-list order.
			if (mapping.getSchemaId() != null && !schemaIds.contains(mapping.getSchemaId())) {
				disabled.add(mapping.getSchemaId());
			}
		}
		return disabled;
	}

	public boolean hasDisabledSchemaIdList(List schemaSettingList) throws IRException {
		// Builds the whole list only to test it for emptiness, so it throws in the same cases.
		return !getDisabledSchemaIdList(schemaSettingList).isEmpty();
	}

	private List mappings() {
		// Every mapping method passes through here, so the setting must already hold a mapping
		// list, for example one set by setMappingList.
		return getDbWatcherSetting().getMappingList().getMapping();
	}
}
