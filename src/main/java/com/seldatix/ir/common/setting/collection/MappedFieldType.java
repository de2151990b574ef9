package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sort, filter or group setting of a union collection: the setting id of each sub collection, in sub collection order.
 */
public class MappedFieldType extends IdType {
	protected List<String> fieldId = new ArrayList<String>();

	public void set(String id, String[] collectionFields) {
		this.id = id;
		// Copies the array into a new list, so later changes to collectionFields do not reach
		// fieldId.
		fieldId = new ArrayList<String>(Arrays.asList(collectionFields));
	}
}
