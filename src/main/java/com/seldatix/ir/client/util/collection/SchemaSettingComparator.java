/*
 * Raw Comparator type grouping the SchemaSetting sort orders; it adds no members.
 */
package com.seldatix.ir.client.util.collection;

import java.util.Comparator;

public interface SchemaSettingComparator extends Comparator {
	
	
}
