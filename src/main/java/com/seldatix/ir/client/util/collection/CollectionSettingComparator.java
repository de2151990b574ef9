/*
 * Raw Comparator type shared by the collection sort orders; it redeclares compare unchanged.
 */
package com.seldatix.ir.client.util.collection;

import java.util.Comparator;

public interface CollectionSettingComparator extends Comparator {
	
	public int compare(Object o1, Object o2);

}
