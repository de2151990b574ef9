package com.seldatix.ir.common.setting.collection;

public class SortField extends IdType {
	protected String option;

	public SortField() {
	}

	/** sortField: the schema field id, then its option if any */
	public SortField(String[] sortField) {
		// An empty array throws; elements past the second are ignored.
		this.id = sortField[0];
		this.option = sortField.length > 1 ? sortField[1] : null;
	}
}
