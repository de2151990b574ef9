/*
 * Edits one CollectionSetting, wrapped in an XmlT with the collection package name, section by
 * section. Schema, index, sort, filter, group and document-info settings are lists of IdType
 * entries kept unique by id. Add methods refuse a taken id and modify methods replace the entry of
 * an existing id, both through put, which throws IRException with code 2 and the collection's
 * profile key. Join and union sections are created on first access. Mapped union fields follow a
 * softer rule: add and modify report false instead of throwing, and modify changes the entry in
 * place.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.setting.collection.BasisCollection;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.collection.DocumentInfoSetting;
import com.seldatix.ir.common.setting.collection.FilterSetting;
import com.seldatix.ir.common.setting.collection.GroupSetting;
import com.seldatix.ir.common.setting.collection.IdType;
import com.seldatix.ir.common.setting.collection.IndexSetting;
import com.seldatix.ir.common.setting.collection.JoinMapping;
import com.seldatix.ir.common.setting.collection.JoinSetting;
import com.seldatix.ir.common.setting.collection.MappedFilter;
import com.seldatix.ir.common.setting.collection.MappedGroup;
import com.seldatix.ir.common.setting.collection.MappedIndex;
import com.seldatix.ir.common.setting.collection.MappedSchema;
import com.seldatix.ir.common.setting.collection.MappedSort;
import com.seldatix.ir.common.setting.collection.SchemaMappingSetting;
import com.seldatix.ir.common.setting.collection.SchemaSetting;
import com.seldatix.ir.common.setting.collection.SortSetting;
import com.seldatix.ir.common.setting.collection.UnionSettingType;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.List;

/**
 * One collection setting, on the wire and under edit. It holds the CollectionSetting it was made from, not a copy.
 */
public class SingleCollectionSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Package of the collection JAXB classes, paired with the setting in every XmlT this class
	 * makes.
	 */
	public static final String PACKAGE = "com.seldatix.ir.common.setting.collection";

	/**
	 * Null after the no-argument constructor; create or readFromObject sets it.
	 */
	private XmlT setting;

	public SingleCollectionSettingManager() {
	}

	/**
	 * Starts from a fresh CollectionSetting, to be filled through frame and the section methods.
	 */
	public static SingleCollectionSettingManager create() {
		return readFromObject(new CollectionSetting());
	}

	/**
	 * The argument must be a CollectionSetting: it is taken as Object, and every accessor here
	 * casts it back.
	 */
	public static SingleCollectionSettingManager readFromObject(Object setting) {
		SingleCollectionSettingManager manager = new SingleCollectionSettingManager();
		manager.setting = new XmlT(setting, PACKAGE);
		return manager;
	}

	public CollectionSetting getCollectionSetting() {
		return (CollectionSetting) setting.getSettingObject();
	}

	/**
	 * Sets id, description, server and the DB watcher flag, and starts an empty join or union
	 * section when asked. Passing false leaves an existing section as it was rather than removing
	 * it.
	 */
	public void frame(String id, boolean join, boolean union, String description, String server, boolean useDBWatcher) {
		CollectionSetting cs = getCollectionSetting();
		cs.setId(id);
		cs.setDescription(description);
		cs.setServer(server);
		cs.setUseDBWatcher(useDBWatcher);
		if (join) cs.setJoinSetting(new JoinSetting());
		if (union) cs.setUnionSetting(new UnionSettingType());
	}

	/**
	 * Linear search by id, first match in list order, giving -1 if none matches. Entries must be
	 * IdType, and a null id argument simply matches nothing.
	 */
	private static int indexOf(List list, String id) {
		for (int i = 0; i < list.size(); i++) {
			if (((IdType) list.get(i)).getId().equals(id)) return i;
		}
		return -1;
	}

	/**
	 * Returns the entry with that id, or null.
	 */
	private static Object find(List list, String id) {
		int i = indexOf(list, id);
		return i < 0 ? null : list.get(i);
	}

	/**
	 * Removes only the first entry with that id and reports whether one was found.
	 */
	private static boolean remove(List list, String id) {
		int i = indexOf(list, id);
		if (i >= 0) list.remove(i);
		return i >= 0;
	}

	/** Adds a setting of a new id, or replaces the setting of its id. */
	private void put(List list, IdType setting, boolean add) throws IRException {
		int i = indexOf(list, setting.getId());
		// With add true it throws when the id is taken (i >= 0); with add false it throws when the
		// id is missing (i < 0). For example, modifying an id absent from the list gives i = -1
		// and the "does not exist" error.
		if (add ? i >= 0 : i < 0) {
			// The error carries the profile key built from this collection's id.
			throw new IRException((byte) 2, "Setting " + setting.getId() + (add ? " already exists." : " does not exist."),
					ProfileKey.getKey(getCollectionSetting().getId()));
		}
		// Adding appends at the end; replacing uses set at index i, so the new entry takes the old
		// one's place in the list.
		if (add) list.add(setting);
		else list.set(i, setting);
	}

	/**
	 * Union counterpart of put's add case: it returns false on a taken id instead of throwing, and
	 * appends otherwise.
	 */
	private static boolean addMapped(List list, IdType mapped) {
		if (indexOf(list, mapped.getId()) >= 0) return false;
		list.add(mapped);
		return true;
	}

	// schema

	public List getAllSchemaSetting() {
		return getCollectionSetting().getSchemaSetting();
	}

	public SchemaSetting getSchemaSetting(String schemaID) {
		return (SchemaSetting) find(getAllSchemaSetting(), schemaID);
	}

	public void addSchemaSetting(String schemaID, String description, boolean isAllowNull, boolean isIdField, boolean isMultiple,
			boolean isMutable, int precision, boolean strictCheck, String type, String defaultValue, String deliminator,
			int multipleValueSize) throws IRException {
		// Builds the SchemaSetting from all the arguments and appends it; throws if the schema id
		// is already in use.
		put(getAllSchemaSetting(), new SchemaSetting(schemaID, description, isAllowNull, isIdField, isMultiple, isMutable, precision,
				strictCheck, type, defaultValue, deliminator, multipleValueSize), true);
	}

	/**
	 * Replaces the whole entry rather than changing its fields: the old object leaves the list and
	 * the new one is both stored and returned. Throws for an unknown id.
	 */
	public SchemaSetting modifySchemaSetting(String schemaID, String description, boolean isAllowNull, boolean isIdField,
			boolean isMultiple, boolean isMutable, int precision, boolean strictCheck, String type, String defaultValue,
			String deliminator, int multipleValueSize) throws IRException {
		SchemaSetting schema = new SchemaSetting(schemaID, description, isAllowNull, isIdField, isMultiple, isMutable, precision,
				strictCheck, type, defaultValue, deliminator, multipleValueSize);
		put(getAllSchemaSetting(), schema, false);
		return schema;
	}

	/**
	 * True only if an entry with that id was there to remove.
	 */
	public boolean removeSchemaSetting(String schemaID) {
		return remove(getAllSchemaSetting(), schemaID);
	}

	public void clearAllSchemaSetting() {
		getAllSchemaSetting().clear();
	}

	// index

	public List getAllIndexSetting() {
		return getCollectionSetting().getIndexSetting();
	}

	public IndexSetting getIndexSetting(String indexID) {
		return (IndexSetting) find(getAllIndexSetting(), indexID);
	}

	/**
	 * Short form: server is given, while the extractor option, delimiter and bigram synonym
	 * extractor stay null. The symbol map, cat-index and phrase-fixed flags are false, every
	 * extension and search field is null, and nPhraseCount is -1.
	 */
	public void addIndexSetting(String indexID, String server, String description, String extractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp, float maxDFRate) throws IRException {
		put(getAllIndexSetting(), new IndexSetting(indexID, server, description, extractor, null, null, false, null, weight, schemaIDs,
				useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, false, null, null, null, null, null, null, null, null, -1,
				false), true);
	}

	/**
	 * Middle form: server is null, and it adds the extractor option, symbol map flag and bigram
	 * synonym extractor. The delimiter and all later fields take the short form's defaults.
	 */
	public void addIndexSetting(String indexID, String description, String extractor, String extractorOption,
			boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight, String[] schemaIDs, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp, float maxDFRate) throws IRException {
		put(getAllIndexSetting(), new IndexSetting(indexID, null, description, extractor, extractorOption, null, useExtractorSymbolMap,
				bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, false, null,
				null, null, null, null, null, null, null, -1, false), true);
	}

	/**
	 * Full form: every field is given except server, which stays null.
	 */
	public void addIndexSetting(String indexID, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp, float maxDFRate, boolean isCatIndex,
			String indexExtClass, String searchExtClass, String userExtractorIndexOption, String userExtractorSearchOption,
			String searchExtractor, String searchExtractorOption, String searchExtractorDelim, String indexPostingType,
			int nPhraseCount, boolean indexFieldNPhraseFixed) throws IRException {
		put(getAllIndexSetting(), new IndexSetting(indexID, null, description, extractor, extractorOption, extractorDelimiter,
				useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp,
				maxDFRate, isCatIndex, indexExtClass, searchExtClass, userExtractorIndexOption, userExtractorSearchOption,
				searchExtractor, searchExtractorOption, searchExtractorDelim, indexPostingType, nPhraseCount, indexFieldNPhraseFixed),
				true);
	}

	/**
	 * Takes the same defaults as the short add overload but replaces an existing id, throwing if
	 * it is missing. The defaulted fields overwrite whatever the old entry had, server included.
	 */
	public void modifyIndexSetting(String indexID, String server, String description, String extractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp, float maxDFRate)
			throws IRException {
		put(getAllIndexSetting(), new IndexSetting(indexID, server, description, extractor, null, null, false, null, weight, schemaIDs,
				useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, false, null, null, null, null, null, null, null, null, -1,
				false), false);
	}

	/**
	 * Replaces with the middle add overload's values, so the old entry's server and later fields
	 * are not kept.
	 */
	public void modifyIndexSetting(String indexID, String description, String extractor, String extractorOption,
			boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight, String[] schemaIDs, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp, float maxDFRate) throws IRException {
		put(getAllIndexSetting(), new IndexSetting(indexID, null, description, extractor, extractorOption, null, useExtractorSymbolMap,
				bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, false, null,
				null, null, null, null, null, null, null, -1, false), false);
	}

	/**
	 * Replaces with every field but server, which becomes null whatever the old entry held.
	 */
	public void modifyIndexSetting(String indexID, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp, float maxDFRate, boolean isCatIndex,
			String indexExtClass, String searchExtClass, String userExtractorIndexOption, String userExtractorSearchOption,
			String searchExtractor, String searchExtractorOption, String searchExtractorDelim, String indexPostingType,
			int nPhraseCount, boolean indexFieldNPhraseFixed) throws IRException {
		put(getAllIndexSetting(), new IndexSetting(indexID, null, description, extractor, extractorOption, extractorDelimiter,
				useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp,
				maxDFRate, isCatIndex, indexExtClass, searchExtClass, userExtractorIndexOption, userExtractorSearchOption,
				searchExtractor, searchExtractorOption, searchExtractorDelim, indexPostingType, nPhraseCount, indexFieldNPhraseFixed),
				false);
	}

	/**
	 * Unlike removeSchemaSetting, the found flag is dropped, so an unknown id is ignored without a
	 * sign.
	 */
	public void removeIndexSetting(String indexID) {
		remove(getAllIndexSetting(), indexID);
	}

	// sort, filter, group

	public List getAllSortSetting() {
		return getCollectionSetting().getSortSetting();
	}

	public SortSetting getSortSetting(String sortID) {
		return (SortSetting) find(getAllSortSetting(), sortID);
	}

	public void addSortSetting(String sortID, String description, String[][] sortFields, boolean useEngMap, boolean useHanjaMap,
			boolean useSpCharMap, boolean useBoostUp) throws IRException {
		// sortFields is passed to SortSetting as given; the id must not be in use yet.
		put(getAllSortSetting(), new SortSetting(sortID, description, sortFields, useEngMap, useHanjaMap, useSpCharMap, useBoostUp), true);
	}

	/**
	 * Replaces the sort entry whole; throws for an unknown sortID.
	 */
	public void modifySortSetting(String sortID, String description, String[][] sortFieldList, boolean useEngMap, boolean useHanjaMap,
			boolean useSpCharMap, boolean useBoostUp) throws IRException {
		put(getAllSortSetting(), new SortSetting(sortID, description, sortFieldList, useEngMap, useHanjaMap, useSpCharMap, useBoostUp),
				false);
	}

	public void removeSortSetting(String sortID) {
		remove(getAllSortSetting(), sortID);
	}

	public List getAllFilterSetting() {
		return getCollectionSetting().getFilterSetting();
	}

	public FilterSetting getFilterSetting(String filterID) {
		return (FilterSetting) find(getAllFilterSetting(), filterID);
	}

	public void addFilterSetting(String filterID, String description, String[] filterFieldList, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp) throws IRException {
		// filterFieldList is passed to FilterSetting as given; the id must not be in use yet.
		put(getAllFilterSetting(), new FilterSetting(filterID, description, filterFieldList, useEngMap, useHanjaMap, useSpCharMap,
				useBoostUp), true);
	}

	public void modifyFilterSetting(String filterID, String description, String[] filterFieldList, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp) throws IRException {
		// Replaces the filter entry whole; throws for an unknown filterID.
		put(getAllFilterSetting(), new FilterSetting(filterID, description, filterFieldList, useEngMap, useHanjaMap, useSpCharMap,
				useBoostUp), false);
	}

	public void removeFilterSetting(String filterID) {
		remove(getAllFilterSetting(), filterID);
	}

	public List getAllGroupSetting() {
		return getCollectionSetting().getGroupSetting();
	}

	public GroupSetting getGroupSetting(String groupID) {
		return (GroupSetting) find(getAllGroupSetting(), groupID);
	}

	public void addGroupSetting(String groupID, String description, String[] groupFieldList, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp) throws IRException {
		// groupFieldList is passed to GroupSetting as given; the id must not be in use yet.
		put(getAllGroupSetting(), new GroupSetting(groupID, description, groupFieldList, useEngMap, useHanjaMap, useSpCharMap,
				useBoostUp), true);
	}

	public void modifyGroupSetting(String groupID, String description, String[] groupFieldList, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp) throws IRException {
		// Replaces the group entry whole; throws for an unknown groupID.
		put(getAllGroupSetting(), new GroupSetting(groupID, description, groupFieldList, useEngMap, useHanjaMap, useSpCharMap,
				useBoostUp), false);
	}

	public void removeGroupSetting(String groupID) {
		remove(getAllGroupSetting(), groupID);
	}

	// document info

	public List getAllDocumentInfoSetting() {
		return getCollectionSetting().getDocumentInfoSetting();
	}

	public DocumentInfoSetting getDocumentInfoSetting(String documentInfoId) {
		return (DocumentInfoSetting) find(getAllDocumentInfoSetting(), documentInfoId);
	}

	public void addDocumentInfoSetting(String documentInfoId, String description, String option, String[] schemaFieldIdList,
			String extractor, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap) throws IRException {
		// documentInfoId must be new; option, field list and extractor are passed through
		// unchanged.
		put(getAllDocumentInfoSetting(), new DocumentInfoSetting(documentInfoId, description, option, schemaFieldIdList, extractor,
				useEngMap, useHanjaMap, useSpCharMap), true);
	}

	public void modifyDocumentInfoSetting(String documentInfoId, String description, String option, String[] schemaFieldIdList,
			String extractor, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap) throws IRException {
		// Replaces the document-info entry whole; throws for an unknown documentInfoId.
		put(getAllDocumentInfoSetting(), new DocumentInfoSetting(documentInfoId, description, option, schemaFieldIdList, extractor,
				useEngMap, useHanjaMap, useSpCharMap), false);
	}

	public void removeDocumentInfoSetting(String documentInfoId) {
		remove(getAllDocumentInfoSetting(), documentInfoId);
	}

	// schema mapping

	public SchemaMappingSetting getSchemaMappingSetting() {
		// Null until one is added; unlike join and union, this section is not created when read.
		return getCollectionSetting().getSchemaMappingSetting();
	}

	/**
	 * A collection holds at most one schema mapping, so this throws if one is set and otherwise
	 * delegates to modify.
	 */
	public void addSchemaMappingSetting(String pattern, String encoding, boolean useExtension, String extensionLabel,
			String extensionFields) throws IRException {
		if (getSchemaMappingSetting() != null) {
			throw new IRException((byte) 2, "Schema mapping setting already exists.", ProfileKey.getKey(getCollectionSetting().getId()));
		}
		modifySchemaMappingSetting(pattern, encoding, useExtension, extensionLabel, extensionFields);
	}

	/**
	 * Sets a new SchemaMappingSetting whether or not one exists, so it also works as an add
	 * without the duplicate check.
	 */
	public void modifySchemaMappingSetting(String pattern, String encoding, boolean useExtension, String extensionLabel,
			String extensionFields) {
		getCollectionSetting().setSchemaMappingSetting(new SchemaMappingSetting(pattern, encoding, useExtension, extensionLabel,
				extensionFields));
	}

	/**
	 * Clears the section, after which add is allowed again.
	 */
	public void removeSchemaMappingSetting() {
		getCollectionSetting().setSchemaMappingSetting(null);
	}

	// join

	public JoinSetting getJoinSetting() {
		// Creates an empty JoinSetting on first access, so every join method below works on a
		// collection that had none; reading can therefore change the setting.
		if (getCollectionSetting().getJoinSetting() == null) getCollectionSetting().setJoinSetting(new JoinSetting());
		return getCollectionSetting().getJoinSetting();
	}

	public BasisCollection getBasisCollectionSetting() {
		return getJoinSetting().getBasisCollection();
	}

	/**
	 * Replaces any earlier basis collection, since a join has only one.
	 */
	public void addBasisCollection(String id) {
		getJoinSetting().setBasisCollection(new BasisCollection(id));
	}

	public void removeBasisCollection() {
		getJoinSetting().setBasisCollection(null);
	}

	/**
	 * List of collection ids as Strings, compared with equals by the add and remove below.
	 */
	public List getSupportCollectionSettingList() {
		return getJoinSetting().getSupportCollection();
	}

	/**
	 * Rejects a duplicate id with IRException code 2, so each support id added here appears once.
	 */
	public void addSupportCollection(String id) throws IRException {
		if (getSupportCollectionSettingList().contains(id)) {
			throw new IRException((byte) 2, "Support collection " + id + " already exists.", ProfileKey.getKey(getCollectionSetting().getId()));
		}
		getSupportCollectionSettingList().add(id);
	}

	/**
	 * Removes the first equal id; nothing happens for an unknown one.
	 */
	public void removeSupportCollection(String id) {
		getSupportCollectionSettingList().remove(id);
	}

	/**
	 * There is no duplicate check, so the same pair can be added twice, and getJoinMapping then
	 * returns the first one.
	 */
	public void addJoinMapping(String basisID, String supportID) {
		getJoinSetting().getJoinMapping().add(new JoinMapping(basisID, supportID));
	}

	/**
	 * Matches on the support id alone, whatever the basis.
	 */
	public JoinMapping getJoinMapping(String supportID) {
		return getJoinMapping(null, supportID);
	}

	/** basisID null: any basis */
	public JoinMapping getJoinMapping(String basisID, String supportID) {
		List mappings = getJoinSetting().getJoinMapping();
		for (int i = 0; i < mappings.size(); i++) {
			JoinMapping mapping = (JoinMapping) mappings.get(i);
			// The first mapping in list order wins. Example: with mappings (b1,s1) and (b2,s1),
			// getJoinMapping(null, "s1") gives (b1,s1) and getJoinMapping("b2", "s1") gives
			// (b2,s1).
			if (mapping.getSupportID().equals(supportID) && (basisID == null || mapping.getBasisID().equals(basisID))) return mapping;
		}
		return null;
	}

	// union

	private UnionSettingType union() {
		// Creates an empty union section on first use, as getJoinSetting does, so every
		// mapped-field method below works on any collection.
		if (getCollectionSetting().getUnionSetting() == null) getCollectionSetting().setUnionSetting(new UnionSettingType());
		return getCollectionSetting().getUnionSetting();
	}

	public List getAllMappedSchema() {
		return union().getMappedSchema();
	}

	public List getAllMappedIndex() {
		return union().getMappedIndex();
	}

	public List getAllMappedSort() {
		return union().getMappedSort();
	}

	public List getAllMappedFilter() {
		return union().getMappedFilter();
	}

	public List getAllMappedGroup() {
		return union().getMappedGroup();
	}

	public MappedSchema getMappedSchema(String fieldID) {
		// Mapped entries are found by field id through the same IdType search as the other
		// sections.
		return (MappedSchema) find(getAllMappedSchema(), fieldID);
	}

	public MappedIndex getMappedIndex(String fieldID) {
		return (MappedIndex) find(getAllMappedIndex(), fieldID);
	}

	public MappedSort getMappedSort(String fieldID) {
		return (MappedSort) find(getAllMappedSort(), fieldID);
	}

	public MappedFilter getMappedFilter(String fieldID) {
		return (MappedFilter) find(getAllMappedFilter(), fieldID);
	}

	public MappedGroup getMappedGroup(String fieldID) {
		return (MappedGroup) find(getAllMappedGroup(), fieldID);
	}

	/**
	 * Builds the entry with set and adds it only if no entry with that field id is present; false
	 * means nothing changed.
	 */
	public boolean addMappedSchema(String fieldID, String[] collectionFields, boolean uniqueField) {
		MappedSchema mapped = new MappedSchema();
		mapped.set(fieldID, collectionFields, uniqueField);
		return addMapped(getAllMappedSchema(), mapped);
	}

	public boolean addMappedIndex(String fieldID, String[] collectionFields, boolean isCatField) {
		MappedIndex mapped = new MappedIndex();
		mapped.set(fieldID, collectionFields, isCatField);
		return addMapped(getAllMappedIndex(), mapped);
	}

	public boolean addMappedSort(String fieldID, String[] collectionFields) {
		MappedSort mapped = new MappedSort();
		mapped.set(fieldID, collectionFields);
		return addMapped(getAllMappedSort(), mapped);
	}

	public boolean addMappedFilter(String fieldID, String[] collectionFields) {
		MappedFilter mapped = new MappedFilter();
		mapped.set(fieldID, collectionFields);
		return addMapped(getAllMappedFilter(), mapped);
	}

	public boolean addMappedGroup(String fieldID, String[] collectionFields) {
		MappedGroup mapped = new MappedGroup();
		mapped.set(fieldID, collectionFields);
		return addMapped(getAllMappedGroup(), mapped);
	}

	/**
	 * Changes the existing entry in place rather than replacing it; returns false for an unknown
	 * field id.
	 */
	public boolean modifyMappedSchema(String fieldID, String[] collectionFields, boolean uniqueField) {
		MappedSchema mapped = getMappedSchema(fieldID);
		if (mapped != null) mapped.set(fieldID, collectionFields, uniqueField);
		return mapped != null;
	}

	public boolean modifyMappedIndex(String fieldID, String[] collectionFields) {
		MappedIndex mapped = getMappedIndex(fieldID);
		// Keeps the entry's own cat-field flag, since this method takes no new value for it.
		if (mapped != null) mapped.set(fieldID, collectionFields, mapped.isCatField());
		return mapped != null;
	}

	public boolean modifyMappedSort(String fieldID, String[] collectionFields) {
		MappedSort mapped = getMappedSort(fieldID);
		if (mapped != null) mapped.set(fieldID, collectionFields);
		return mapped != null;
	}

	public boolean modifyMappedFilter(String fieldID, String[] collectionFields) {
		MappedFilter mapped = getMappedFilter(fieldID);
		if (mapped != null) mapped.set(fieldID, collectionFields);
		return mapped != null;
	}

	public boolean modifyMappedGroup(String fieldID, String[] collectionFields) {
		MappedGroup mapped = getMappedGroup(fieldID);
		if (mapped != null) mapped.set(fieldID, collectionFields);
		return mapped != null;
	}

	/**
	 * Each remove returns true only if an entry with that field id was there and was removed.
	 */
	public boolean removeMappedSchema(String fieldID) {
		return remove(getAllMappedSchema(), fieldID);
	}

	public boolean removeMappedIndex(String fieldID) {
		return remove(getAllMappedIndex(), fieldID);
	}

	public boolean removeMappedSort(String fieldID) {
		return remove(getAllMappedSort(), fieldID);
	}

	public boolean removeMappedFilter(String fieldID) {
		return remove(getAllMappedFilter(), fieldID);
	}

	public boolean removeMappedGroup(String fieldID) {
		return remove(getAllMappedGroup(), fieldID);
	}
}
