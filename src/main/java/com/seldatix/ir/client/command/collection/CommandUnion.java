/*
 * Works with the index and field mappings of a union collection, which presents several member
 * collections as one. Most methods pass straight through to the setting manager inherited from
 * CommandSingleCollection, so reads and edits go to the union this command was built for. The
 * getMapped...FieldIdList methods instead load the collection named by their argument.
 * findAllIndexSettingId fetches the broker setting once and then, through the recursive
 * findIndexSettingId, follows union mappings down to member collections. At that level it checks
 * whether an index setting contains a given schema field.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.CommandBrokerSetting;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.broker.Broker;
import com.seldatix.ir.common.setting.broker.BrokerSetting;
import com.seldatix.ir.common.setting.broker.Collection;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.collection.IndexFieldIdType;
import com.seldatix.ir.common.setting.collection.IndexFieldType;
import com.seldatix.ir.common.setting.collection.IndexSetting;
import com.seldatix.ir.common.setting.collection.MappedFilter;
import com.seldatix.ir.common.setting.collection.MappedGroup;
import com.seldatix.ir.common.setting.collection.MappedIndex;
import com.seldatix.ir.common.setting.collection.MappedIndexType;
import com.seldatix.ir.common.setting.collection.MappedSchema;
import com.seldatix.ir.common.setting.collection.MappedSchemaType;
import com.seldatix.ir.common.setting.collection.MappedSort;
import com.seldatix.ir.common.setting.collection.SchemaFieldIdType;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;

import java.util.List;

/**
 * Extended collection manipulation for Union collection
 * 
 */
public class CommandUnion extends CommandSingleCollection {

	/**
	 * The union collection ID goes to the parent constructor, which loads the setting manager that
	 * every delegating method below reads from; any IRException it raises comes from there.
	 */
	public CommandUnion(AdminServerClient client, String userKey, String unionCollectionID)
			throws IRException {
		super(client, userKey, unionCollectionID);
	}

	/**
	 * The five getAll...SettingMappings methods return the manager's lists of mapped schema,
	 * index, sort, filter and group entries for this command's union, as raw Lists of the mapped
	 * types.
	 */
	public List getAllSchemaSettingMappings() {
		return getCollectionSettingManager().getAllMappedSchema();
	}

	public List getAllIndexSettingMappings() {
		return getCollectionSettingManager().getAllMappedIndex();
	}

	public List getAllSortSettingMappings() {
		return getCollectionSettingManager().getAllMappedSort();
	}

	public List getAllFilterSettingMappings() {
		return getCollectionSettingManager().getAllMappedFilter();
	}

	public List getAllGroupSettingMappings() {
		return getCollectionSettingManager().getAllMappedGroup();
	}

	/**
	 * Get all MappedField's id 
	 * 
	 * @param collectionID
	 * @return
	 * @throws IRException
	 */
	public String[] getMappedSchemaFieldIdList(String collectionID) throws IRException {
		// Loads the setting of the collection named by collectionID, not necessarily this
		// command's union, and copies the ID of each mapped schema entry in list order; an empty
		// mapping list yields an empty array.
		CollectionSetting cs = getCollection(collectionID);
		List mappedSchemaSettings = cs.getUnionSetting().getMappedSchema();
		String[] schemaFields = new String[mappedSchemaSettings.size()];
		for (int i = 0; i < schemaFields.length; i++) {
			schemaFields[i] = ((MappedSchema) mappedSchemaSettings.get(i)).getId();
		}
		return schemaFields;
	}

	/**
	 * Get all MappedField's id 
	 * 
	 * @param collectionID
	 * @return
	 * @throws IRException
	 */
	public String[] getMappedIndexFieldIdList(String collectionID) throws IRException {
		CollectionSetting cs = getCollection(collectionID);
		List mappedIndexSettings = cs.getUnionSetting().getMappedIndex();
		String[] indexFields = new String[mappedIndexSettings.size()];
		for (int i = 0; i < indexFields.length; i++) {
			indexFields[i] = ((MappedIndex) mappedIndexSettings.get(i)).getId();
		}
		return indexFields;
	}

	/**
	 * Get all MappedField's id 
	 * 
	 * @param collectionID
	 * @return
	 * @throws IRException
	 */
	public String[] getMappedSortFieldIdList(String collectionID) throws IRException {
		CollectionSetting cs = getCollection(collectionID);
		List mappedSortSettings = cs.getUnionSetting().getMappedSort();
		String[] sortFields = new String[mappedSortSettings.size()];
		for (int i = 0; i < sortFields.length; i++) {
			sortFields[i] = ((MappedSort) mappedSortSettings.get(i)).getId();
		}
		return sortFields;
	}

	/**
	 * Get all MappedField's id 
	 * 
	 * @param collectionID
	 * @return
	 * @throws IRException
	 */
	public String[] getMappedFilterFieldIdList(String collectionID) throws IRException {
		CollectionSetting cs = getCollection(collectionID);
		List mappedFilterSettings = cs.getUnionSetting().getMappedFilter();
		String[] filterFields = new String[mappedFilterSettings.size()];
		for (int i = 0; i < filterFields.length; i++) {
			filterFields[i] = ((MappedFilter) mappedFilterSettings.get(i)).getId();
		}
		return filterFields;
	}

	/**
	 * Get all MappedField's id 
	 * 
	 * @param collectionID
	 * @return
	 * @throws IRException
	 */
	public String[] getMappedGroupFieldIdList(String collectionID) throws IRException {
		CollectionSetting cs = getCollection(collectionID);
		List mappedGroupSettings = cs.getUnionSetting().getMappedGroup();
		String[] groupFields = new String[mappedGroupSettings.size()];
		for (int i = 0; i < groupFields.length; i++) {
			groupFields[i] = ((MappedGroup) mappedGroupSettings.get(i)).getId();
		}
		return groupFields;
	}

	/**
	 * Looks up a single mapping by its field ID through the manager; what happens for an unknown
	 * ID is decided there.
	 */
	public MappedSchema getMappedSchame(String fieldID) {
		return getCollectionSettingManager().getMappedSchema(fieldID);
	}

	public MappedIndex getMappedIndex(String fieldID) {
		return getCollectionSettingManager().getMappedIndex(fieldID);
	}

	public MappedSort getMappedSort(String fieldID) {
		return getCollectionSettingManager().getMappedSort(fieldID);
	}

	public MappedFilter getMappedFilter(String fieldID) {
		return getCollectionSettingManager().getMappedFilter(fieldID);
	}

	public MappedGroup getMappedGroup(String fieldID) {
		return getCollectionSettingManager().getMappedGroup(fieldID);
	}

	/**
	 * Each add method returns the manager's boolean result unchanged; uniqueField is passed only
	 * for schema mappings and isCatField only for index mappings.
	 */
	public boolean addSchemaSettingMapping(String fieldID,
			String[] collectionFields, boolean uniqueField) throws IRException {
		return getCollectionSettingManager().addMappedSchema(fieldID,
				collectionFields, uniqueField);
	}

	public boolean addIndexSettingMapping(String fieldID, String[] collectionFields, boolean isCatField)
			throws IRException {
		return getCollectionSettingManager().addMappedIndex(fieldID,
				collectionFields, isCatField);
	}

	public boolean addSortSettingMapping(String fieldID, String[] collectionFields)
			throws IRException {
		return getCollectionSettingManager().addMappedSort(fieldID, collectionFields);
	}

	public boolean addFilterSettingMapping(String fieldID, String[] collectionFields)
			throws IRException {
		return getCollectionSettingManager().addMappedFilter(fieldID, collectionFields);
	}

	public boolean addGroupSettingMapping(String fieldID, String[] collectionFields)
			throws IRException {
		return getCollectionSettingManager().addMappedGroup(fieldID, collectionFields);
	}

	public boolean modifySchemaSettingMapping(String fieldID,
			String[] collectionFields, boolean uniqueField) throws IRException {
		return getCollectionSettingManager().modifyMappedSchema(fieldID,
				collectionFields, uniqueField);
	}

	/**
	 * Unlike addIndexSettingMapping, the modify form takes no category flag, so only the mapped
	 * collection fields are passed.
	 */
	public boolean modifyIndexSettingMapping(String fieldID, String[] collectionFields)
			throws IRException {
		return getCollectionSettingManager().modifyMappedIndex(fieldID, collectionFields);
	}

	public boolean modifySortSettingMapping(String fieldID, String[] collectionFields)
			throws IRException {
		return getCollectionSettingManager().modifyMappedSort(fieldID,
				collectionFields);
	}

	public boolean modifyFilterSettingMapping(String fieldID, String[] collectionFields)
			throws IRException {
		return getCollectionSettingManager().modifyMappedFilter(fieldID,
				collectionFields);
	}

	public boolean modifyGroupSettingMapping(String fieldID, String[] collectionFields)
			throws IRException {
		return getCollectionSettingManager().modifyMappedGroup(fieldID,
				collectionFields);
	}

	public boolean removeSchemaSettingMapping(String fieldID) {
		return getCollectionSettingManager().removeMappedSchema(fieldID);
	}

	public boolean removeIndexSettingMapping(String fieldID) {
		return getCollectionSettingManager().removeMappedIndex(fieldID);
	}

	public boolean removeFilterSettingMapping(String fieldID) {
		return getCollectionSettingManager().removeMappedFilter(fieldID);
	}

	public boolean removeSortSettingMapping(String fieldID) {
		return getCollectionSettingManager().removeMappedSort(fieldID);
	}

	public boolean removeGroupSettingMapping(String fieldID) {
		return getCollectionSettingManager().removeMappedGroup(fieldID);
	}
	
	/**
	 * Hands a complete setting manager to the inherited modifyCollection to store the union's
	 * whole setting.
	 */
	public boolean modifyCollectionSetting(SingleCollectionSettingManager settingManager) throws IRException {
		return modifyCollection(settingManager);
	}

	/**
	 * Tells whether schemaFieldID appears in any index, trying each index mapping of this union in
	 * turn. Returns true on the first index mapping for which findIndexSettingId succeeds, and
	 * false when none succeeds or the union has no index mappings.
	 */
	public boolean findAllIndexSettingId(String userKey, String schemaFieldID, String collectionID) throws IRException {
		// The broker setting is fetched from the server once here and passed down through every
		// recursive call, rather than fetched again at each level.
		CommandBrokerSetting commandBrokerSetting = new CommandBrokerSetting(client);
		BrokerSetting brokerSetting = commandBrokerSetting.getSetting();
		
		List mappedIndexList = getAllIndexSettingMappings();
		boolean find = false;
		for (int i = 0; i < mappedIndexList.size(); i++) {
			MappedIndexType mappedField = (MappedIndexType) mappedIndexList.get(i);		
			if (findIndexSettingId(userKey, schemaFieldID, mappedField.getId(), collectionID, brokerSetting)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Recursive check of one index field ID. If collectionID names a broker, it is treated as a
	 * union. The method maps schemaFieldID and indexFieldID to their per-member IDs and recurses
	 * into each member. Otherwise it opens collectionID as a single collection and compares its
	 * index fields directly.
	 */
	private boolean findIndexSettingId(String userKey, String schemaFieldID, String indexFieldID, String collectionID, BrokerSetting brokerSetting) throws IRException {
		List brokerList = brokerSetting.getBroker();
		List collections = null;
		boolean isUnion = false;
		for (int i = 0; i < brokerList.size(); i++) {
			Broker brk = (Broker) brokerList.get(i);
			// This comparison also handles a null collectionID. There is no break, so if several
			// brokers share the ID, the last one's collection list is used.
			if (collectionID == null ? brk.getId() == null : collectionID.equals(brk.getId())) {
				isUnion = true;
				collections = brk.getCollection();
			}
		}
		
		boolean find = false;
		MappedSchemaType matchedMappedSchema = null;
		if (isUnion) {
			List mappedSchemaList = getAllSchemaSettingMappings();
			for (int i = 0; i < mappedSchemaList.size(); i++) {
				MappedSchemaType mappedSchema = (MappedSchemaType) mappedSchemaList.get(i);
				// Mapped schema IDs are matched ignoring case, so "Title" matches "title".
				if (mappedSchema.getId().equalsIgnoreCase(schemaFieldID)) {
					matchedMappedSchema = mappedSchema;
					break;
				}
			}
			// A union with no schema mapping for the field cannot contain it in any member, so the
			// search stops here.
			if (matchedMappedSchema == null) return false;
			
			List matchedSchemaFieldList = matchedMappedSchema.getSchemaFieldId();
			// Schema field IDs are paired with broker collections by position. If broker u1 lists
			// collections [c1, c2] and the mapping lists [t1, t2], step 0 checks t1 in c1 and step
			// 1 checks t2 in c2. The collection list therefore needs at least as many entries as
			// the mapping.
			for (int i = 0; i < matchedSchemaFieldList.size(); i++) {
				SchemaFieldIdType schemaFieldId = (SchemaFieldIdType) matchedSchemaFieldList.get(i);
				String subSchemaID = schemaFieldId.getId();
				String subCollectionID = ((Collection) collections.get(i)).getCollectionId();
				
				List mappedIndexList = getAllIndexSettingMappings();
				// The mapped index is looked up through this command's own setting manager at
				// every recursion level.
				MappedIndexType mappedField = getMappedIndex(indexFieldID);
				List indexFieldIdList = mappedField.getIndexFieldId();
				for (int j = 0; j <indexFieldIdList.size(); j++) {
					IndexFieldIdType idxFieldId = (IndexFieldIdType) indexFieldIdList.get(j);
					String subIndexID = idxFieldId.getId();
					
					// Each member-level index ID is tried against the member schema ID; the first
					// success ends the whole search with true.
					find = findIndexSettingId(userKey, subSchemaID, subIndexID, subCollectionID, brokerSetting);
					if (find) {
						return true;
					}
				}
			}
		} else {
			// Not a broker, so collectionID is opened as a single collection under userKey to read
			// the index setting named indexFieldID.
			CommandSingleCollection commandSingleCn = new CommandSingleCollection(client, userKey, collectionID);
			SingleCollectionSettingManager scsm = commandSingleCn.getCollectionSettingManager();
			IndexSetting indexSetting = scsm.getIndexSetting(indexFieldID);
			List indexFieldList = indexSetting.getIndexField();
			for (int i = 0; i < indexFieldList.size(); i++) {
				IndexFieldType indexField = (IndexFieldType) indexFieldList.get(i);
				// Index field IDs are compared with the schema field ID ignoring case; returns on
				// the first match.
				find = indexField.getId().equalsIgnoreCase(schemaFieldID);
				if (find) {
					return true;
				}
			}
			return false;
		}
		
		return false;
	}

}
