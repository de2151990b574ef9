/*
 * Orders IndexLog entries by total indexed count, largest first, with a status tie-break when both
 * indexed nothing.
 */
package com.seldatix.ir.client.util.index.indexlog;

import com.seldatix.ir.common.database.entity.IndexLog;

public class TotalIndexedCompare implements IndexLogComparator {

	public int compare(Object o1, Object o2) {
		IndexLog idx_1 = (IndexLog)o1;
		IndexLog idx_2 = (IndexLog)o2;
		
		int total_1 = idx_1.getTotalIndexed();
		int total_2 = idx_2.getTotalIndexed();

		if(total_1==0 && total_2==0){
			// Status 'D' sorts after any other status: 'D' against a non-'D' status gives 1 - 0 =
			// 1.
			return ((idx_1.getStatus() == 'D') ? 1 : 0) - ((idx_2.getStatus() == 'D') ? 1 : 0);
		}else{
			return total_1 < total_2 ? 1 : (total_1 > total_2 ? -1 : 0);
		}
	}
}
