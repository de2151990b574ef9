package com.seldatix.ir.common.msg.protocol.result;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The counts of one group-by: each value of the field (id) with the number of documents that have it.
 */
public class GroupResult extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private char[][] ids;
	private int[] intValues;

	public GroupResult() {
	}

	public GroupResult(char[][] ids, int[] intValues) {
		this.ids = ids;
		this.intValues = intValues;
	}

	/**
	 * ids[i] is the value counted by intValues[i]. Both arrays are returned as held, not copied.
	 */
	public char[][] getIds() {
		return ids;
	}

	public int[] getIntValues() {
		return intValues;
	}
}
