/*
 * A group setting of a collection: id, description, map and boost flags, and the schema fields it
 * groups on, each wrapped as a GroupField.
 */
package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

public class GroupSetting extends IdType {
	protected String description;
	protected List<GroupField> groupField = new ArrayList<GroupField>();
	protected boolean useEngMap;
	protected boolean useHanjaMap;
	protected boolean useSpCharMap;
	protected boolean useBoostUp;

	public GroupSetting() {
	}

	public GroupSetting(String id, String description, String[] groupFieldList, boolean useEngMap, boolean useHanjaMap,
			boolean useSpCharMap, boolean useBoostUp) {
		this.id = id;
		this.description = description;
		// Each id becomes a GroupField in array order. A null array throws NullPointerException.
		for (int i = 0; i < groupFieldList.length; i++) {
			groupField.add(new GroupField(groupFieldList[i]));
		}
		this.useEngMap = useEngMap;
		this.useHanjaMap = useHanjaMap;
		this.useSpCharMap = useSpCharMap;
		this.useBoostUp = useBoostUp;
	}

	public List getGroupField() {
		return groupField;
	}
}
