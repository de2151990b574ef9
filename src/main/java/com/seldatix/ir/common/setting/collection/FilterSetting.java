/*
 * A filter setting of a collection: id, description, map and boost flags, and the schema fields it
 * filters on, each wrapped as a FilterField.
 */
package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

public class FilterSetting extends IdType {
	protected String description;
	protected List<FilterField> filterField = new ArrayList<FilterField>();
	protected boolean useEngMap;
	protected boolean useHanjaMap;
	protected boolean useSpCharMap;
	protected boolean useBoostUp;

	public FilterSetting() {
	}

	public FilterSetting(String id, String description, String[] filterFieldList, boolean useEngMap, boolean useHanjaMap,
			boolean useSpCharMap, boolean useBoostUp) {
		this.id = id;
		this.description = description;
		// Each id becomes a FilterField in array order. A null array throws NullPointerException.
		for (int i = 0; i < filterFieldList.length; i++) {
			filterField.add(new FilterField(filterFieldList[i]));
		}
		this.useEngMap = useEngMap;
		this.useHanjaMap = useHanjaMap;
		this.useSpCharMap = useSpCharMap;
		this.useBoostUp = useBoostUp;
	}

	public List getFilterField() {
		return filterField;
	}
}
