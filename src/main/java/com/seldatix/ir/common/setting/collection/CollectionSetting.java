/*
 * Root JAXB bean for one collection's setting. It holds scalar options, a repository setting,
 * lists of schema, index, sort, filter, group and document info settings, and optional schema
 * mapping, join and union parts. The lists and the repository setting start out empty rather than
 * null. Their getters hand back the live objects, so a caller builds a setting by adding to them,
 * while the three optional parts stay null until they are set.
 */
package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Field access comes from the package annotation, so every field is a child element, including the
 * id inherited from IdType, which as an XmlTransient class gives its fields to subclasses.
 */
@XmlRootElement(name = "collectionSetting")
public class CollectionSetting extends IdType {
	protected String server;
	protected String description;
	protected boolean useDBWatcher;
	protected String bTreePageSize;
	protected String largeFileChunksize;
	protected int indexBulkFactor;
	protected boolean deleteCollectionDocument;
	/**
	 * This is created here and has no setter, so its values change only through the object that
	 * getRepositorySetting returns.
	 */
	protected RepositorySettingType repositorySetting = new RepositorySettingType();
	/**
	 * Items keep their insertion order when marshalled.
	 */
	protected List<SchemaSetting> schemaSetting = new ArrayList<SchemaSetting>();
	protected List<IndexSetting> indexSetting = new ArrayList<IndexSetting>();
	protected List<SortSetting> sortSetting = new ArrayList<SortSetting>();
	protected List<FilterSetting> filterSetting = new ArrayList<FilterSetting>();
	protected List<GroupSetting> groupSetting = new ArrayList<GroupSetting>();
	protected List<DocumentInfoSetting> documentInfoSetting = new ArrayList<DocumentInfoSetting>();
	/**
	 * These three stay null until set, and a null field is left out of the XML.
	 */
	protected SchemaMappingSetting schemaMappingSetting;
	protected JoinSetting joinSetting;
	protected UnionSettingType unionSetting;

	/**
	 * IdType offers no setter, so this is the way to name the collection after construction.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUseDBWatcher(boolean useDBWatcher) {
		this.useDBWatcher = useDBWatcher;
	}

	public void setBTreePageSize(String bTreePageSize) {
		this.bTreePageSize = bTreePageSize;
	}

	public void setLargeFileChunksize(String largeFileChunksize) {
		this.largeFileChunksize = largeFileChunksize;
	}

	public void setIndexBulkFactor(int indexBulkFactor) {
		this.indexBulkFactor = indexBulkFactor;
	}

	public void setDeleteCollectionDocument(boolean deleteCollectionDocument) {
		this.deleteCollectionDocument = deleteCollectionDocument;
	}

	public RepositorySettingType getRepositorySetting() {
		return repositorySetting;
	}

	/**
	 * This and the list getters below return the live list as a raw List, so a caller can add an
	 * item of the wrong type without a compile error.
	 */
	public List getSchemaSetting() {
		return schemaSetting;
	}

	public List getIndexSetting() {
		return indexSetting;
	}

	public List getSortSetting() {
		return sortSetting;
	}

	public List getFilterSetting() {
		return filterSetting;
	}

	public List getGroupSetting() {
		return groupSetting;
	}

	public List getDocumentInfoSetting() {
		return documentInfoSetting;
	}

	public SchemaMappingSetting getSchemaMappingSetting() {
		return schemaMappingSetting;
	}

	public void setSchemaMappingSetting(SchemaMappingSetting schemaMappingSetting) {
		this.schemaMappingSetting = schemaMappingSetting;
	}

	public JoinSetting getJoinSetting() {
		return joinSetting;
	}

	public void setJoinSetting(JoinSetting joinSetting) {
		this.joinSetting = joinSetting;
	}

	public UnionSettingType getUnionSetting() {
		return unionSetting;
	}

	public void setUnionSetting(UnionSettingType unionSetting) {
		this.unionSetting = unionSetting;
	}
}
