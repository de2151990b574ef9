/*
 * Raw Comparator type grouping the IndexLog sort orders; compare is redeclared unchanged.
 */
package com.seldatix.ir.client.util.index.indexlog;

import java.util.Comparator;

public interface IndexLogComparator extends Comparator {
	
	public int compare(Object o1, Object o2);
}
