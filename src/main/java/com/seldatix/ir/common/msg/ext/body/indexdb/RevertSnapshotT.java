package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Reverts the index of a collection to its snapshot labelled revertTime (ms); executor is the user.
 */
public class RevertSnapshotT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String executor;
	/**
	 * Must equal the millisecond label of a snapshot of this collection. It is 0 after the empty
	 * constructor.
	 */
	private long revertTime;

	public RevertSnapshotT() {
	}

	public RevertSnapshotT(String collectionID, String executor, long revertTime) {
		this.collectionID = collectionID;
		this.executor = executor;
		this.revertTime = revertTime;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public long getRevertTime() {
		return revertTime;
	}
}
