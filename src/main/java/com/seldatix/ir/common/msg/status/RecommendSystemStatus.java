package com.seldatix.ir.common.msg.status;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.Date;

/**
 * The last build of the recommendation model of a collection: when, whether it succeeded, how many items.
 */
public class RecommendSystemStatus extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private long made;
	private boolean success;
	private int items;

	public RecommendSystemStatus() {
	}

	public RecommendSystemStatus(String collectionID, long made, boolean success, int items) {
		this.collectionID = collectionID;
		this.made = made;
		this.success = success;
		this.items = items;
	}

	public String toString() {
		// When made is 0 or less, success and items are not printed, only "never made".
		return "RecommendSystemStatus[" + collectionID + (made > 0 ? " made=" + new Date(made) + " success=" + success + " items=" + items : " never made") + "]";
	}
}
