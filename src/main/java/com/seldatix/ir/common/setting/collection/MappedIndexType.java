package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * An index of a union collection: the index setting of each sub collection, in sub collection order.
 */
public class MappedIndexType extends IdType {
	protected boolean catField;
	protected List<IndexFieldIdType> indexFieldId = new ArrayList<IndexFieldIdType>();

	public void set(String id, String[] collectionFields, boolean catField) {
		this.id = id;
		this.catField = catField;
		// Clears first, so calling set again replaces the mappings instead of appending; the list
		// stays the same instance.
		indexFieldId.clear();
		for (int i = 0; i < collectionFields.length; i++) {
			indexFieldId.add(new IndexFieldIdType(collectionFields[i]));
		}
	}

	public boolean isCatField() {
		return catField;
	}

	public List getIndexFieldId() {
		return indexFieldId;
	}
}
