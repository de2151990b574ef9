/*
 * Holds a process-wide list of EvaluationTarget entries behind a lazily created singleton, which
 * newInstance replaces with an empty one. Both getters sort the shared list in place and return
 * it.
 */
package com.seldatix.ir.client.report.feedback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EvaluationTargetList {
	private static EvaluationTargetList instance;
	private List list;
	
	private EvaluationTargetList()
	{
		list = new ArrayList();
	}
	
	public static EvaluationTargetList newInstance()
	{
		EvaluationTargetList.instance = new EvaluationTargetList();
		return instance;
	}
	
	public static EvaluationTargetList getInstance()
	{
		if(instance == null) 
			instance = new EvaluationTargetList();
			
		return instance;
	}
	
	public void add(EvaluationTarget comparison) 
	{
		list.add(comparison);
	}

	public void remove(int index)
	{
		list.remove(index);
	}
	
	public boolean contains(EvaluationTarget comparison)
	{
        // Sorts a copy so the stored order is kept, and binarySearch relies on that natural-order
        // sort.
        List sorted = new ArrayList(list);
        Collections.sort(sorted);
        int result = Collections.binarySearch(sorted, comparison);
        
        return (result >= 0) ? true : false;
	}
	
	public List getOrderByKeywordList()
	{
		Collections.sort(list, new AlphabetComparator());
		return list;
	}
	
	public List getOrderByDateList()
	{
		Collections.sort(list, new KeywordDateComparator());
		return list;
	}
}
