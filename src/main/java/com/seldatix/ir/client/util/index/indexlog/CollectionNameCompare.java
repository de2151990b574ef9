/*
 * Orders IndexLog entries ascending by the compareTo of their getCollectionId values; non-IndexLog
 * arguments throw ClassCastException.
 */
package com.seldatix.ir.client.util.index.indexlog;

import com.seldatix.ir.common.database.entity.IndexLog;

public class CollectionNameCompare implements IndexLogComparator {

	public int compare(Object o1, Object o2) {
		IndexLog idx_1 = (IndexLog)o1;
		IndexLog idx_2 = (IndexLog)o2;
		
		return idx_1.getCollectionId().compareTo(idx_2.getCollectionId());
	}
}
