/*
 * The answer to one query. totalSize counts every match, while rows holds only the returned rows,
 * indexed rows[row][field].
 */
package com.seldatix.ir.common.msg.protocol.result;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The answer to one query: how many documents matched, the rows returned (one value per selected field) and the
 * group counts.
 */
public class Result extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private int totalSize;
	private int numField;
	private char[][][] rows;
	private GroupResult[] groupResults;

	public Result() {
	}

	public Result(int totalSize, int numField, char[][][] rows, GroupResult[] groupResults) {
		this.totalSize = totalSize;
		this.numField = numField;
		this.rows = rows;
		this.groupResults = groupResults;
	}

	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * Can be smaller than getTotalSize. Throws NullPointerException when rows is unset, as after
	 * the default constructor.
	 */
	public int getRealSize() {
		return rows.length;
	}

	public int getNumField() {
		return numField;
	}

	public char[] getResult(int row, int field) {
		return rows[row][field];
	}

	public GroupResult[] getGroupResults() {
		return groupResults;
	}

	public String toString() {
		StringBuffer text = new StringBuffer("[Result: total ").append(totalSize).append(", rows ").append(rows.length);
		for (int i = 0; i < rows.length; i++) {
			text.append("\n");
			// Each row prints numField values joined by " | ". A row shorter than numField throws
			// ArrayIndexOutOfBoundsException.
			for (int j = 0; j < numField; j++) {
				text.append(j == 0 ? "" : " | ").append(rows[i][j]);
			}
		}
		return text.append("]").toString();
	}
}
