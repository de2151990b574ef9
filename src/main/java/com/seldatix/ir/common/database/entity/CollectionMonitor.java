/*
 * A value object that carries a collection's ID, a status character and a last-modified time as a
 * long, read through getters only.
 */
package com.seldatix.ir.common.database.entity;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The monitor of a collection: its status code and when it last changed.
 */
public class CollectionMonitor extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private char collectionStatus;
	private long lastModifiedDate;

	/**
	 * The empty constructor leaves the ID null and both the status and the time zero.
	 */
	public CollectionMonitor() {
	}

	public CollectionMonitor(String collectionID, char collectionStatus, long lastModifiedDate) {
		this.collectionID = collectionID;
		this.collectionStatus = collectionStatus;
		this.lastModifiedDate = lastModifiedDate;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public char getCollectionStatus() {
		return collectionStatus;
	}

	public long getLastModifiedDate() {
		return lastModifiedDate;
	}
}
