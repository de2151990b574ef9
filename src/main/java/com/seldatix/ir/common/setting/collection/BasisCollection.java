/*
 * The basis collection of a join setting, named only by its inherited id.
 */
package com.seldatix.ir.common.setting.collection;

public class BasisCollection extends IdType {
	public BasisCollection() {
	}

	public BasisCollection(String id) {
		this.id = id;
	}
}
