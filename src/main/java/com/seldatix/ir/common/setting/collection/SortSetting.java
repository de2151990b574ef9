/*
 * A sort setting of a collection: id, description, map and boost flags, and its sort fields, each
 * holding a schema field id and an optional option.
 */
package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

public class SortSetting extends IdType {
	protected String description;
	protected List<SortField> sortField = new ArrayList<SortField>();
	protected boolean useEngMap;
	protected boolean useHanjaMap;
	protected boolean useSpCharMap;
	protected boolean useBoostUp;

	public SortSetting() {
	}

	public SortSetting(String id, String description, String[][] sortFields, boolean useEngMap, boolean useHanjaMap,
			boolean useSpCharMap, boolean useBoostUp) {
		this.id = id;
		this.description = description;
		// Each inner array becomes a SortField, where {"title", "desc"} keeps both values and
		// {"title"} gets a null option. An empty inner array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < sortFields.length; i++) {
			sortField.add(new SortField(sortFields[i]));
		}
		this.useEngMap = useEngMap;
		this.useHanjaMap = useHanjaMap;
		this.useSpCharMap = useSpCharMap;
		this.useBoostUp = useBoostUp;
	}

	public List getSortField() {
		return sortField;
	}
}
