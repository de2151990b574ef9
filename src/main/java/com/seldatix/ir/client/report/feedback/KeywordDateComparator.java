/*
 * Orders EvaluationTarget objects by ascending keyword date; equal dates compare as 0, so
 * Collections.sort keeps their existing relative order.
 */
package com.seldatix.ir.client.report.feedback;

import java.util.Comparator;

class KeywordDateComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		long long1 = ((EvaluationTarget)o1).getKeywordDate();
		long long2 = ((EvaluationTarget)o2).getKeywordDate();
		
		if(long1 > long2)
			return 1;
		else if(long1 < long2)
			return -1;
		else
			return 0;
	}
}
