package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Counts of the matched documents per value of a field; option "DESC" lists the largest counts first.
 */
public class GroupBySet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String field;
	/**
	 * QueryParser always passes 0 here.
	 */
	private byte function;
	private String option;
	private String[] values;

	public GroupBySet() {
	}

	/**
	 * Wraps the single value in a one-element array, so "" gives [""], not an empty array.
	 */
	public GroupBySet(String field, byte function, String option, String values) {
		this(field, function, option, new String[] { values });
	}

	public GroupBySet(String field, byte function, String option, String[] values) {
		this.field = field;
		this.function = function;
		this.option = option;
		this.values = values;
	}

	public String getField() {
		return field;
	}

	public String getOption() {
		return option;
	}
}
