/*
 * JAXB bean for one DB watcher, the dbWatcherSetting element, with every field bound as a child
 * element. It names its collection, data source and filter setting by id and carries fetch, bulk
 * and file size numbers. Its SQL falls into three modes: full collect, incremental with automatic
 * or manual update checks, and field update. Each mode has an on flag, its SQL text, and lists of
 * statements to run before and after. The field mapping is created with the bean, while the
 * statement lists are created on first access through their getters.
 */
package com.seldatix.ir.common.setting.dbwatcher;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One DB watcher of a collection: where and how it collects documents (the collect SQL with their pre and post
 * statements, the update checks) and how DB fields map to schema fields.
 */
@XmlRootElement(name = "dbWatcherSetting")
@XmlAccessorType(XmlAccessType.FIELD)
public class DbWatcherSetting {
	protected String id;
	protected String collectionID;
	protected String description;
	/**
	 * Refers to a data source by its id, as a string only; no lookup happens here.
	 */
	protected String dataSourceID;
	/**
	 * Refers to a filter setting by its id, as a string only.
	 */
	protected String filterSettingID;
	protected String logLevel;
	/**
	 * Like the other int fields, this is 0 when the element is absent from the XML.
	 */
	protected int fetchSize;
	protected int bulkFactor;
	protected int fileSize;
	protected String encoding;
	protected String extension;
	/**
	 * The use flags only switch a mode on or off. The SQL and the statement lists beside a flag
	 * are kept and marshalled whether the flag is set or not.
	 */
	protected boolean useFullCollectSql;
	protected String fullCollectSql;
	/**
	 * The statement lists stay null until a getter or unmarshalling fills them. JAXB writes no
	 * element for either a null list or an empty one.
	 */
	protected List<Query> fullCollectSqlPre;
	protected List<Query> fullCollectSqlPost;
	protected boolean useIncSql;
	protected String incCollectSql;
	protected String idSelectSql;
	protected boolean useAutoInc;
	protected List<Query> autoUpdateCheckPre;
	protected List<Query> autoUpdateCheckPost;
	protected boolean useManualInc;
	/**
	 * The manual incremental mode has only a post list and no pre list.
	 */
	protected List<Query> manualUpdateCheckPost;
	protected boolean useFieldUpdate;
	protected String fieldUpdateCollectSql;
	protected List<Query> fieldUpdateCollectSqlPre;
	protected List<Query> fieldUpdateCollectSqlPost;
	/**
	 * This is created eagerly, unlike the statement lists, so getMappingList returns null only
	 * after setMappingList(null).
	 */
	protected MappingListType mappingList = new MappingListType();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public void setCollectionID(String collectionID) {
		this.collectionID = collectionID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDataSourceID() {
		return dataSourceID;
	}

	public void setDataSourceID(String dataSourceID) {
		this.dataSourceID = dataSourceID;
	}

	public String getFilterSettingID() {
		return filterSettingID;
	}

	public void setFilterSettingID(String filterSettingID) {
		this.filterSettingID = filterSettingID;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public int getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}

	public int getBulkFactor() {
		return bulkFactor;
	}

	public void setBulkFactor(int bulkFactor) {
		this.bulkFactor = bulkFactor;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public boolean isUseFullCollectSql() {
		return useFullCollectSql;
	}

	public void setUseFullCollectSql(boolean useFullCollectSql) {
		this.useFullCollectSql = useFullCollectSql;
	}

	public String getFullCollectSql() {
		return fullCollectSql;
	}

	public void setFullCollectSql(String fullCollectSql) {
		this.fullCollectSql = fullCollectSql;
	}

	/**
	 * Creates the list on the first call, so callers can add to it directly; later calls return
	 * that same list. The other statement list getters below work the same way.
	 */
	public List<Query> getFullCollectSqlPre() {
		if (fullCollectSqlPre == null) {
			fullCollectSqlPre = new ArrayList<Query>();
		}
		return fullCollectSqlPre;
	}

	public List<Query> getFullCollectSqlPost() {
		if (fullCollectSqlPost == null) {
			fullCollectSqlPost = new ArrayList<Query>();
		}
		return fullCollectSqlPost;
	}

	public boolean isUseIncSql() {
		return useIncSql;
	}

	public void setUseIncSql(boolean useIncSql) {
		this.useIncSql = useIncSql;
	}

	public String getIncCollectSql() {
		return incCollectSql;
	}

	public void setIncCollectSql(String incCollectSql) {
		this.incCollectSql = incCollectSql;
	}

	public String getIdSelectSql() {
		return idSelectSql;
	}

	public void setIdSelectSql(String idSelectSql) {
		this.idSelectSql = idSelectSql;
	}

	public boolean isUseAutoInc() {
		return useAutoInc;
	}

	public void setUseAutoInc(boolean useAutoInc) {
		this.useAutoInc = useAutoInc;
	}

	/**
	 * Automatic update checks have both a pre list and a post list, created lazily as above.
	 */
	public List<Query> getAutoUpdateCheckPre() {
		if (autoUpdateCheckPre == null) {
			autoUpdateCheckPre = new ArrayList<Query>();
		}
		return autoUpdateCheckPre;
	}

	public List<Query> getAutoUpdateCheckPost() {
		if (autoUpdateCheckPost == null) {
			autoUpdateCheckPost = new ArrayList<Query>();
		}
		return autoUpdateCheckPost;
	}

	public boolean isUseManualInc() {
		return useManualInc;
	}

	public void setUseManualInc(boolean useManualInc) {
		this.useManualInc = useManualInc;
	}

	/**
	 * The only statement list of the manual incremental mode, created lazily.
	 */
	public List<Query> getManualUpdateCheckPost() {
		if (manualUpdateCheckPost == null) {
			manualUpdateCheckPost = new ArrayList<Query>();
		}
		return manualUpdateCheckPost;
	}

	public boolean isUseFieldUpdate() {
		return useFieldUpdate;
	}

	public void setUseFieldUpdate(boolean useFieldUpdate) {
		this.useFieldUpdate = useFieldUpdate;
	}

	public String getFieldUpdateCollectSql() {
		return fieldUpdateCollectSql;
	}

	public void setFieldUpdateCollectSql(String fieldUpdateCollectSql) {
		this.fieldUpdateCollectSql = fieldUpdateCollectSql;
	}

	/**
	 * Pre statements of the field update mode, created lazily like the others.
	 */
	public List<Query> getFieldUpdateCollectSqlPre() {
		if (fieldUpdateCollectSqlPre == null) {
			fieldUpdateCollectSqlPre = new ArrayList<Query>();
		}
		return fieldUpdateCollectSqlPre;
	}

	public List<Query> getFieldUpdateCollectSqlPost() {
		if (fieldUpdateCollectSqlPost == null) {
			fieldUpdateCollectSqlPost = new ArrayList<Query>();
		}
		return fieldUpdateCollectSqlPost;
	}

	public MappingListType getMappingList() {
		return mappingList;
	}

	/**
	 * Replaces the whole mapping, so anything added through the old object is dropped.
	 */
	public void setMappingList(MappingListType mappingList) {
		this.mappingList = mappingList;
	}
}
