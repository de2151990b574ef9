package com.seldatix.ir.common.setting.collection;

/**
 * The schema field of one sub collection that a union schema field maps.
 */
public class SchemaFieldIdType extends IdType {
	/**
	 * JAXB needs this no-argument constructor to unmarshal the element.
	 */
	public SchemaFieldIdType() {
	}

	public SchemaFieldIdType(String id) {
		this.id = id;
	}
}
