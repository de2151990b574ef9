/*
 * Orders SchemaSetting objects ascending by the compareTo of their getType values; other argument
 * types throw ClassCastException.
 */
package com.seldatix.ir.client.util.collection;

import com.seldatix.ir.common.setting.collection.SchemaSetting;

public class SchemaTypeComparator implements SchemaSettingComparator {

	public int compare(Object o1, Object o2) {
		SchemaSetting col_1 = (SchemaSetting) o1;
		SchemaSetting col_2 = (SchemaSetting) o2;

		return col_1.getType().compareTo(col_2.getType());
	}
}
