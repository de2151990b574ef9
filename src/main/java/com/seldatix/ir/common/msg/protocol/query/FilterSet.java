/*
 * Holds one filter condition as an operator code, a field name and a comparison value, all set
 * once by the constructor.
 */
package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A filter condition on a field's value.
 */
public class FilterSet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private byte operator;
	private String field;
	private String value;

	public FilterSet() {
	}

	public FilterSet(byte operator, String field, String value) {
		this.operator = operator;
		this.field = field;
		this.value = value;
	}
}
