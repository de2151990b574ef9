/*
 * Orders EvaluationTarget objects by their own compareTo for
 * EvaluationTargetList.getOrderByKeywordList.
 */
package com.seldatix.ir.client.report.feedback;

import java.util.Comparator;

class AlphabetComparator implements Comparator {

	public int compare(Object o1, Object o2)
	{
		EvaluationTarget e1 = (EvaluationTarget) o1;
		EvaluationTarget e2 = (EvaluationTarget) o2;

		return e1.compareTo(e2);
	}
}
