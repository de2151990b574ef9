package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * One token of a query's condition: a keyword searched in a field (or index) with a weight, or an operator
 * joining such terms.
 */
public class WhereSet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Codes 1-2 match terms, 5-7 join them and 9-10 are parentheses. QueryParser maps its words to
	 * these codes.
	 */
	public static final byte OP_HASALL = 1;
	public static final byte OP_HASANY = 2;
	public static final byte OP_AND = 5;
	public static final byte OP_OR = 6;
	public static final byte OP_NOT = 7;
	public static final byte OP_BRACE_OPEN = 9;
	public static final byte OP_BRACE_CLOSE = 10;

	private String field;
	private byte operator;
	private String keyword;
	private int weight;

	public WhereSet() {
	}

	/**
	 * An operator has a null field, which is how isTerm tells it from a term.
	 */
	public WhereSet(byte operator) {
		this(null, operator, null, 0);
	}

	public WhereSet(String field, byte operator, String keyword) {
		// The weight defaults to 1, as in QueryParser.
		this(field, operator, keyword, 1);
	}

	public WhereSet(String field, byte operator, String keyword, int weight) {
		this.field = field;
		this.operator = operator;
		this.keyword = keyword;
		this.weight = weight;
	}

	/** Whether this is a term (field, keyword) rather than an operator. */
	public boolean isTerm() {
		return field != null;
	}

	public String getField() {
		return field;
	}

	public byte getOperator() {
		return operator;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getWeight() {
		return weight;
	}
}
