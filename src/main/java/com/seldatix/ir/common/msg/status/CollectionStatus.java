/*
 * A status record of one collection, with a toString for logs.
 */
package com.seldatix.ir.common.msg.status;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.Date;

/**
 * Whether a collection can serve searches, and when it was last indexed.
 */
public class CollectionStatus extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private boolean serviceable;
	private long lastIndexed;

	public CollectionStatus() {
	}

	public CollectionStatus(String collectionID, boolean serviceable, long lastIndexed) {
		this.collectionID = collectionID;
		this.serviceable = serviceable;
		this.lastIndexed = lastIndexed;
	}

	public boolean getServiceable() {
		return serviceable;
	}

	/**
	 * lastIndexed is in epoch milliseconds. At 0 or below the indexed= part is left out, giving
	 * for example CollectionStatus[books serviceable=true].
	 */
	public String toString() {
		return "CollectionStatus[" + collectionID + " serviceable=" + serviceable + (lastIndexed > 0 ? " indexed=" + new Date(lastIndexed) : "") + "]";
	}
}
