/*
 * Bundles one collection's export data: five descriptive strings and two arrays of nested holders,
 * one entry per schema field and one per collecting setting. The nested classes are Serializable
 * holders whose final String fields are fixed by their constructors. The outer body takes
 * everything at once through its seven-argument constructor. ExportSummary places one of these per
 * collection beside an ExportBasicSummary.
 */
package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.io.Serializable;

/**
 * The collection part of an export summary: the collection, its fields and its DB collecting settings.
 */
public class ExportCollectionSummary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * The collection-level values are all Strings, mirroring included, so whatever form the
	 * exporter wrote them in reaches the reader unchanged.
	 */
	private String collectionName;
	private String collectionDesc;
	private String collectionServer;
	private String collectModule;
	private String mirroring;
	private ExportCollectionFieldInfo[] fieldInfos;
	private ExportCollectingSettingInfo[] settingInfos;

	/**
	 * Leaves both arrays null rather than empty, so readers of such a body get null from the array
	 * getters.
	 */
	public ExportCollectionSummary() {
	}

	public ExportCollectionSummary(String collectionName, String collectionDesc, String collectionServer, String collectModule,
			String mirroring, ExportCollectionFieldInfo[] fieldInfos, ExportCollectingSettingInfo[] settingInfos) {
		this.collectionName = collectionName;
		this.collectionDesc = collectionDesc;
		this.collectionServer = collectionServer;
		this.collectModule = collectModule;
		this.mirroring = mirroring;
		this.fieldInfos = fieldInfos;
		this.settingInfos = settingInfos;
	}

	public String getCollectionName() {
		return collectionName;
	}

	public String getCollectionDesc() {
		return collectionDesc;
	}

	public String getCollectionServer() {
		return collectionServer;
	}

	public String getCollectModule() {
		return collectModule;
	}

	public String getMirroring() {
		return mirroring;
	}

	/**
	 * Returns the array itself, so a change a caller makes to it is seen by every later reader of
	 * this summary.
	 */
	public ExportCollectionFieldInfo[] getFieldInfos() {
		return fieldInfos;
	}

	public ExportCollectingSettingInfo[] getSettingInfos() {
		return settingInfos;
	}

	/** One schema field; the flags say whether it is the id field and has an index, sort, filter or group. */
	public static class ExportCollectionFieldInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String fieldName;
		private final String desc;
		private final String type;
		/**
		 * The five flags are Strings rather than booleans; this class neither parses nor checks
		 * them, so their spelling is whatever the builder of the summary chose.
		 */
		private final String idField;
		private final String indexField;
		private final String sortField;
		private final String filterField;
		private final String groupField;

		public ExportCollectionFieldInfo(String fieldName, String desc, String type, String idField, String indexField,
				String sortField, String filterField, String groupField) {
			this.fieldName = fieldName;
			this.desc = desc;
			this.type = type;
			this.idField = idField;
			this.indexField = indexField;
			this.sortField = sortField;
			this.filterField = filterField;
			this.groupField = groupField;
		}

		public String getFieldName() {
			return fieldName;
		}

		public String getDesc() {
			return desc;
		}

		public String getType() {
			return type;
		}

		public String getIdField() {
			return idField;
		}

		public String getIndexField() {
			return indexField;
		}

		public String getSortField() {
			return sortField;
		}

		public String getFilterField() {
			return filterField;
		}

		public String getGroupField() {
			return groupField;
		}
	}

	/** One DB watcher (collecting) setting of the collection. */
	public static class ExportCollectingSettingInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String id;
		private final String desc;
		/**
		 * Sizes such as fetchSize and bulkFactor are kept as Strings, unparsed and unchecked, like
		 * every other value of this holder.
		 */
		private final String fetchSize;
		private final String bulkFactor;
		private final String encoding;
		/**
		 * extensionName and attachedField are stored as given; this class does not tie them to
		 * entries of fieldInfos.
		 */
		private final String extensionName;
		private final String attachedField;

		public ExportCollectingSettingInfo(String id, String desc, String fetchSize, String bulkFactor, String encoding,
				String extensionName, String attachedField) {
			this.id = id;
			this.desc = desc;
			this.fetchSize = fetchSize;
			this.bulkFactor = bulkFactor;
			this.encoding = encoding;
			this.extensionName = extensionName;
			this.attachedField = attachedField;
		}

		public String getId() {
			return id;
		}

		public String getDesc() {
			return desc;
		}

		public String getFetchSize() {
			return fetchSize;
		}

		public String getBulkFactor() {
			return bulkFactor;
		}

		public String getEncoding() {
			return encoding;
		}

		public String getExtensionName() {
			return extensionName;
		}

		public String getAttachedField() {
			return attachedField;
		}
	}
}
