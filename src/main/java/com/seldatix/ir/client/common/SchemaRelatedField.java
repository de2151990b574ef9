/*
 * Looks up the index, sort, filter and group settings of a CollectionSetting that use a given
 * field id. Each of the four kinds has the same four finders. The single lookup returns the first
 * setting made of exactly that one field, and its id wrapper returns that setting's id or null.
 * Two scans collect every setting, or every setting id, whose field list contains the id, in list
 * order. All finders read the setting field, so use a constructor that takes a CollectionSetting;
 * with the other two, setting stays null and any finder throws NullPointerException.
 */
package com.seldatix.ir.client.common;

import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.collection.FilterField;
import com.seldatix.ir.common.setting.collection.FilterSetting;
import com.seldatix.ir.common.setting.collection.GroupField;
import com.seldatix.ir.common.setting.collection.GroupSetting;
import com.seldatix.ir.common.setting.collection.IndexField;
import com.seldatix.ir.common.setting.collection.IndexSetting;
import com.seldatix.ir.common.setting.collection.SchemaSetting;
import com.seldatix.ir.common.setting.collection.SortField;
import com.seldatix.ir.common.setting.collection.SortSetting;

import java.util.ArrayList;
import java.util.List;

public class SchemaRelatedField {

	private String schemaName;
	private CollectionSetting setting;

	public SchemaRelatedField() {
	}

	/**
	 * Keeps only the schema's id; setting remains null here.
	 */
	public SchemaRelatedField(SchemaSetting schemaSetting) {
		this.schemaName = schemaSetting.getId();
	}

	public SchemaRelatedField(CollectionSetting setting, String schemaName) {
		this.setting = setting;
		this.schemaName = schemaName;
	}

	public SchemaRelatedField(CollectionSetting setting) {
		this.setting = setting;
	}

	// Index
	public IndexSetting findSingleIndexSetting(String schemaName) {

		// Settings with more than one field are skipped even when one of them matches, so a name
		// used only in composite settings yields null. Example: with settings A[title], B[title,
		// body] and C[body], "title" gives A and "body" gives C. schemaName must be non-null,
		// since equals is called on it.
		IndexSetting indexSetting = null;

		List indexSettingList = setting.getIndexSetting();
		for(int indexCount = 0; indexCount < indexSettingList.size(); indexCount++) {
			IndexSetting tmpIndexSetting = (IndexSetting)indexSettingList.get(indexCount);
			List indexFieldList = tmpIndexSetting.getIndexField();
			// Requires exactly one field; an empty field list is skipped too, so get(0) is never
			// reached on it.
			if(indexFieldList.size() == 1){
				IndexField indexField = (IndexField)indexFieldList.get(0);
				if(schemaName.equals(indexField.getId())) {
					indexSetting = tmpIndexSetting; break;
				}
			}
		}

		return indexSetting;
	}

	public String findSingleIndexSettingId(String schemaName){
		String settingId = null;

		// Relies on findSingleIndexSetting, so the same one-field rule applies; null means no such
		// setting exists.
		IndexSetting indexSetting = findSingleIndexSetting(schemaName);
		if(indexSetting != null) {
			settingId = indexSetting.getId();
		}

		return settingId;
	}

	/**
	 * Unlike the single lookup, the id matches at any position in a multi-field setting. With
	 * A[title], B[title, body] and C[body], "title" gives [A, B]. The result is a new list, empty
	 * when nothing matches.
	 */
	public List findAllIndexSetting(String schemaName) {
		List indexSettingList = new ArrayList();

		List tmpIndexSettingList = setting.getIndexSetting();
		for(int indexCount = 0; indexCount < tmpIndexSettingList.size(); indexCount++) {
			IndexSetting indexSetting = (IndexSetting)tmpIndexSettingList.get(indexCount);
			List indexFieldList = indexSetting.getIndexField();
			for(int i = 0; i < indexFieldList.size(); i++) {
				IndexField indexField = (IndexField)indexFieldList.get(i);
				if(schemaName.equals(indexField.getId())) {
					// The break stops after the first matching field, so a setting that lists the
					// same id twice is added only once.
					indexSettingList.add(indexSetting); break;
				}
			}
		}

		return indexSettingList;
	}

	/**
	 * Runs the same scan as findAllIndexSetting but collects ids instead of the settings
	 * themselves.
	 */
	public List findAllIndexSettingId(String schemaName){
		List indexSettingIdList = new ArrayList();

		List tmpIndexSettingList = setting.getIndexSetting();
		for (int indexCount = 0; indexCount < tmpIndexSettingList.size(); indexCount++) {
			IndexSetting indexSetting = (IndexSetting)tmpIndexSettingList.get(indexCount);
			List indexFieldList = indexSetting.getIndexField();
			for(int i = 0; i < indexFieldList.size(); i++) {
				IndexField indexField = (IndexField)indexFieldList.get(i);
				if(schemaName.equals(indexField.getId())) {
					indexSettingIdList.add(indexSetting.getId());
					break;
				}
			}
		}

		return indexSettingIdList;
	}

	// Sort
	public SortSetting findSingleSortSetting(String schemaName) {
		// Applies the index lookup's one-field rule to the sort settings; the first match in list
		// order wins.
		SortSetting sortSetting = null;

		List sortSettingList = setting.getSortSetting();
		for (int indexCount = 0; indexCount < sortSettingList.size(); indexCount++) {
			SortSetting tmpSortSetting = (SortSetting)sortSettingList.get(indexCount);
			List sortFieldList = tmpSortSetting.getSortField();
			if(sortFieldList.size() == 1){
				SortField sortField = (SortField)sortFieldList.get(0);
				if(schemaName.equals(sortField.getId())) {
					sortSetting = tmpSortSetting;
					break;
				}
			}
		}

		return sortSetting;
	}

	public String findSingleSortSettingId(String schemaName) {
		String settingId = null;

		SortSetting sortSetting = findSingleSortSetting(schemaName);
		if (sortSetting != null) {
			settingId = sortSetting.getId();
		}

		return settingId;
	}

	/**
	 * Collects each sort setting whose fields include the id, once each, in the order of
	 * setting.getSortSetting(); the new list stays empty when nothing matches.
	 */
	public List findAllSortSetting(String schemaName) {
		List sortSettingList = new ArrayList();

		List tmpSortSettingList = setting.getSortSetting();
		for (int indexCount = 0; indexCount < tmpSortSettingList.size(); indexCount++) {
			SortSetting sortSetting = (SortSetting)tmpSortSettingList.get(indexCount);
			List sortFieldList = sortSetting.getSortField();
			for(int i = 0; i < sortFieldList.size(); i++) {
				SortField sortField = (SortField)sortFieldList.get(i);
				if(schemaName.equals(sortField.getId())) {
					sortSettingList.add(sortSetting); break;
				}
			}
		}

		return sortSettingList;
	}

	public List findAllSortSettingId(String schemaName){
		List sortSettingIdList = new ArrayList();

		List tmpSortSettingList = setting.getSortSetting();
		for (int indexCount = 0; indexCount < tmpSortSettingList.size(); indexCount++) {
			SortSetting sortSetting = (SortSetting)tmpSortSettingList.get(indexCount);
			List sortFieldList = sortSetting.getSortField();
			for(int i = 0; i < sortFieldList.size(); i++) {
				SortField sortField = (SortField)sortFieldList.get(i);
				if(schemaName.equals(sortField.getId())) {
					sortSettingIdList.add(sortSetting.getId());
					break;
				}
			}
		}

		return sortSettingIdList;
	}

	// Filter
	public FilterSetting findSingleFilterSetting(String schemaName) {
		// Returns the first filter setting whose only field has this id, or null; filter settings
		// with several fields never match here.
		FilterSetting filterSetting = null;

		List filterSettingList = setting.getFilterSetting();
		for (int indexCount = 0; indexCount < filterSettingList.size(); indexCount++) {
			FilterSetting tmpFilterSetting = (FilterSetting)filterSettingList.get(indexCount);
			List filterFieldList = tmpFilterSetting.getFilterField();
			if(filterFieldList.size() == 1){
				FilterField filterField = (FilterField)filterFieldList.get(0);
				if(schemaName.equals(filterField.getId())) {
					filterSetting = tmpFilterSetting; break;
				}
			}
		}

		return filterSetting;
	}

	public String findSingleFilterSettingId(String schemaName){
		String settingId = null;

		FilterSetting filterSetting = findSingleFilterSetting(schemaName);
		if(filterSetting != null) {
			settingId = filterSetting.getId();
		}

		return settingId;
	}

	public List findAllFilterSetting(String schemaName) {
		List filterSettingList = new ArrayList();

		List tmpFilterSettingList = setting.getFilterSetting();
		for (int indexCount = 0; indexCount < tmpFilterSettingList.size(); indexCount++) {
			FilterSetting filterSetting = (FilterSetting)tmpFilterSettingList.get(indexCount);
			List filterFieldList = filterSetting.getFilterField();
			// Every field is checked, so the id matches wherever it sits in a multi-field filter
			// setting.
			for(int i = 0; i < filterFieldList.size(); i++) {
				FilterField filterField = (FilterField)filterFieldList.get(i);
				if(schemaName.equals(filterField.getId())) {
					filterSettingList.add(filterSetting); break;
				}
			}
		}

		return filterSettingList;
	}

	public List findAllFilterSettingId(String schemaName){
		List filterSettingIdList = new ArrayList();

		List tmpFilterSettingList = setting.getFilterSetting();
		for (int indexCount = 0; indexCount < tmpFilterSettingList.size(); indexCount++) {
			FilterSetting filterSetting = (FilterSetting)tmpFilterSettingList.get(indexCount);
			List filterFieldList = filterSetting.getFilterField();
			for(int i = 0; i < filterFieldList.size(); i++) {
				FilterField filterField = (FilterField)filterFieldList.get(i);
				if(schemaName.equals(filterField.getId())) {
					filterSettingIdList.add(filterSetting.getId());
					break;
				}
			}
		}

		return filterSettingIdList;
	}

	// Group
	public GroupSetting findSingleGroupSetting(String schemaName) {
		// Applies the same single-field rule to group settings: a match needs exactly one field
		// equal to schemaName, and the earliest such setting is returned.
		GroupSetting groupSetting = null;

		List groupSettingList = setting.getGroupSetting();
		for (int indexCount = 0; indexCount < groupSettingList.size(); indexCount++) {
			GroupSetting tmpGroupSetting = (GroupSetting)groupSettingList.get(indexCount);
			List groupFieldList = tmpGroupSetting.getGroupField();
			if(groupFieldList.size() == 1){
				GroupField groupField = (GroupField)groupFieldList.get(0);
				if(schemaName.equals(groupField.getId())) {
					groupSetting = tmpGroupSetting;
					break;
				}
			}
		}

		return groupSetting;
	}

	public String findSingleGroupSettingId(String schemaName) {
		String settingId = null;

		GroupSetting groupSetting = findSingleGroupSetting(schemaName);
		if (groupSetting != null) {
			settingId = groupSetting.getId();
		}

		return settingId;
	}

	/**
	 * Gathers group settings that have the id among any of their fields; order follows the source
	 * list, and the break prevents duplicates.
	 */
	public List findAllGroupSetting(String schemaName) {
		List groupSettingList = new ArrayList();

		List tmpGroupSettingList = setting.getGroupSetting();
		for (int indexCount = 0; indexCount < tmpGroupSettingList.size(); indexCount++) {
			GroupSetting groupSetting = (GroupSetting)tmpGroupSettingList.get(indexCount);
			List groupFieldList = groupSetting.getGroupField();
			for(int i = 0; i < groupFieldList.size(); i++) {
				GroupField groupField = (GroupField)groupFieldList.get(i);
				if(schemaName.equals(groupField.getId())) {
					groupSettingList.add(groupSetting); break;
				}
			}
		}

		return groupSettingList;
	}

	/**
	 * Works like findAllGroupSetting but returns setting ids; a null id from getId is added as it
	 * is.
	 */
	public List findAllGroupSettingId(String schemaName){
		List groupSettingIdList = new ArrayList();

		List tmpGroupSettingList = setting.getGroupSetting();
		for (int indexCount = 0; indexCount < tmpGroupSettingList.size(); indexCount++) {
			GroupSetting groupSetting = (GroupSetting)tmpGroupSettingList.get(indexCount);
			List groupFieldList = groupSetting.getGroupField();
			for(int i = 0; i < groupFieldList.size(); i++) {
				GroupField groupField = (GroupField)groupFieldList.get(i);
				if(schemaName.equals(groupField.getId())) {
					groupSettingIdList.add(groupSetting.getId());
					break;
				}
			}
		}

		return groupSettingIdList;
	}
}
