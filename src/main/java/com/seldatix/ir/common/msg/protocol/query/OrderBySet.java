package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A sort key of a query: the field, descending when order is true.
 */
public class OrderBySet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * true means descending; false, the default, means ascending.
	 */
	private boolean order;
	private String field;
	private byte type;

	public OrderBySet() {
	}

	/**
	 * type defaults to 0.
	 */
	public OrderBySet(boolean order, String field) {
		this(order, field, (byte) 0);
	}

	public OrderBySet(boolean order, String field, byte type) {
		this.order = order;
		this.field = field;
		this.type = type;
	}

	public boolean isDescending() {
		return order;
	}

	public String getField() {
		return field;
	}
}
