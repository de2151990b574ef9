package com.seldatix.ir.common.database.entity.feedback;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The feedback counts of one period: unit is its start in ms, functionCnt[i] counts FeedbackMethods.FUNCTION_IDS[i].
 */
public class FeedbackStatisticEntity extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private long unit;
	private int[] functionCnt;

	public FeedbackStatisticEntity() {
	}

	public FeedbackStatisticEntity(long unit, int[] functionCnt) {
		this.unit = unit;
		// The array is stored without a copy, and getFunctionCnt returns that same array, so
		// changes by either side show in both.
		this.functionCnt = functionCnt;
	}

	public long getUnit() {
		return unit;
	}

	public int[] getFunctionCnt() {
		return functionCnt;
	}
}
