package com.seldatix.ir.common.msg.status;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.Arrays;

/**
 * The snapshots of a collection by their labels (ms); collectionID is "" when the collection is unknown.
 */
public class SnapshotStatus extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	/**
	 * The labels are strings of ms. toString needs this array to be non-null, because
	 * Arrays.asList throws on null.
	 */
	private String[] snapshotTimes;

	public SnapshotStatus() {
	}

	public SnapshotStatus(String collectionID, String[] snapshotTimes) {
		this.collectionID = collectionID;
		this.snapshotTimes = snapshotTimes;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public String[] getSnapshotTimes() {
		return snapshotTimes;
	}

	public String toString() {
		return "SnapshotStatus[" + collectionID + " snapshots=" + Arrays.asList(snapshotTimes) + "]";
	}
}
