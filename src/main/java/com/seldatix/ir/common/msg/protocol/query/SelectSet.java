package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A field a query returns; type and length say how (e.g. summarized to length characters, keywords highlighted).
 */
public class SelectSet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String field;
	private byte type;
	private int length;

	public SelectSet() {
	}

	/**
	 * type 0 and length 0 are the defaults, which QueryParser uses for every selected field.
	 */
	public SelectSet(String field) {
		this(field, (byte) 0, 0);
	}

	public SelectSet(String field, byte type) {
		this(field, type, 0);
	}

	public SelectSet(String field, byte type, int length) {
		this.field = field;
		this.type = type;
		this.length = length;
	}

	public String getField() {
		return field;
	}

	public byte getType() {
		return type;
	}

	public int getLength() {
		return length;
	}
}
