/*
 * Orders CollectionSetting objects ascending by the compareTo of their getServer values; a
 * non-CollectionSetting argument throws ClassCastException.
 */
package com.seldatix.ir.client.util.collection;

import com.seldatix.ir.common.setting.collection.CollectionSetting;

public class CollectionServerNameCompare implements CollectionSettingComparator {

	public int compare(Object o1, Object o2) {
		CollectionSetting col_1 = (CollectionSetting) o1;
		CollectionSetting col_2 = (CollectionSetting) o2;

		return col_1.getServer().compareTo(col_2.getServer());
	}
}
