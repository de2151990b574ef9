/*
 * A schema field of a group setting, named only by its inherited id.
 */
package com.seldatix.ir.common.setting.collection;

public class GroupField extends IdType {
	public GroupField() {
	}

	public GroupField(String id) {
		this.id = id;
	}
}
