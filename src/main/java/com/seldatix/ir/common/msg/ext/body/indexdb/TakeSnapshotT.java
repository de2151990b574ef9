package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Takes a snapshot of the index of a collection; executor is the user.
 */
public class TakeSnapshotT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String executor;

	public TakeSnapshotT() {
	}

	/**
	 * executor records the user. Nothing here names or labels the snapshot.
	 */
	public TakeSnapshotT(String collectionID, String executor) {
		this.collectionID = collectionID;
		this.executor = executor;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
