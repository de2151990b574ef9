/*
 * A schema field of an index setting, named only by its inherited id.
 */
package com.seldatix.ir.common.setting.collection;

public class IndexField extends IndexFieldType {
	public IndexField() {
	}

	public IndexField(String id) {
		this.id = id;
	}
}
