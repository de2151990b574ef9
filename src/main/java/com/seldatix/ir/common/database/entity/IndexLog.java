package com.seldatix.ir.common.database.entity;

import java.util.Date;

/**
 * One indexing run of a collection: when it started, how many documents it indexed and its status.
 */
public class IndexLog {
	private String collectionId;
	private Date started;
	private int totalIndexed;
	private char status;

	/**
	 * The fields are set only here and read through the getters below.
	 */
	public IndexLog(String collectionId, Date started, int totalIndexed, char status) {
		this.collectionId = collectionId;
		this.started = started;
		this.totalIndexed = totalIndexed;
		this.status = status;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public Date getStarted() {
		return started;
	}

	public int getTotalIndexed() {
		return totalIndexed;
	}

	public char getStatus() {
		return status;
	}
}
