package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * A schema field of a union collection: the field of each sub collection, in sub collection order.
 */
public class MappedSchemaType extends IdType {
	protected boolean uniqueField;
	protected List<SchemaFieldIdType> schemaFieldId = new ArrayList<SchemaFieldIdType>();

	public void set(String id, String[] collectionFields, boolean uniqueField) {
		this.id = id;
		this.uniqueField = uniqueField;
		// Clears first, so calling set again replaces the mappings instead of appending; the list
		// stays the same instance.
		schemaFieldId.clear();
		for (int i = 0; i < collectionFields.length; i++) {
			schemaFieldId.add(new SchemaFieldIdType(collectionFields[i]));
		}
	}

	public List getSchemaFieldId() {
		return schemaFieldId;
	}
}
