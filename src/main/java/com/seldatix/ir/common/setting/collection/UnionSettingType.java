/*
 * Holds five lists, one for each kind of mapping. Each list starts empty, and its getter returns
 * the live list as a raw List, so mappings are added straight into it and marshalled in that
 * order.
 */
package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a union collection, each mapped onto the fields of its sub collections.
 */
public class UnionSettingType {
	protected List<MappedSchema> mappedSchema = new ArrayList<MappedSchema>();
	protected List<MappedIndex> mappedIndex = new ArrayList<MappedIndex>();
	protected List<MappedSort> mappedSort = new ArrayList<MappedSort>();
	protected List<MappedFilter> mappedFilter = new ArrayList<MappedFilter>();
	protected List<MappedGroup> mappedGroup = new ArrayList<MappedGroup>();

	public List getMappedSchema() {
		return mappedSchema;
	}

	public List getMappedIndex() {
		return mappedIndex;
	}

	public List getMappedSort() {
		return mappedSort;
	}

	public List getMappedFilter() {
		return mappedFilter;
	}

	public List getMappedGroup() {
		return mappedGroup;
	}
}
