/*
 * A schema field of a filter setting, named only by its inherited id.
 */
package com.seldatix.ir.common.setting.collection;

public class FilterField extends IdType {
	public FilterField() {
	}

	public FilterField(String id) {
		this.id = id;
	}
}
