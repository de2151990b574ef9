/*
 * Orders CollectionMonitor records by last-modified date, newest first.
 */
package com.seldatix.ir.client.util.collection;

import com.seldatix.ir.common.database.entity.CollectionMonitor;

public class CollectionDateCompare implements CollectionSettingComparator {

	public int compare(Object o1, Object o2) {
		CollectionMonitor col_1 = (CollectionMonitor) o1;
		CollectionMonitor col_2 = (CollectionMonitor) o2;
		
		long date_1 = col_1.getLastModifiedDate();
		long date_2 = col_2.getLastModifiedDate();

		// Explicit comparisons avoid long-subtraction overflow; dates 100 and 200 return 1, so 200
		// sorts ahead.
		return date_1<date_2 ? 1 : (date_1>date_2 ? -1 : 0);
	}

}
