package com.seldatix.ir.common.setting.collection;

/**
 * The index setting of one sub collection that a union index maps.
 */
public class IndexFieldIdType extends IdType {
	/**
	 * The no-arg constructor is for JAXB; the other one sets the id.
	 */
	public IndexFieldIdType() {
	}

	public IndexFieldIdType(String id) {
		this.id = id;
	}
}
