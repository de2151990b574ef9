/*
 * A request body holding two ids that are set once by the two-argument constructor and read back
 * through the getters; nothing in the class changes them afterwards.
 */
package com.seldatix.ir.common.msg.ext.body.dbwatcher;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Asks for one DB watcher setting of a collection.
 */
public class ReqGetDBWatcherSetting extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String dbWatcherID;

	/**
	 * Leaves both ids null until a sender uses the other constructor.
	 */
	public ReqGetDBWatcherSetting() {
	}

	public ReqGetDBWatcherSetting(String collectionID, String dbWatcherID) {
		this.collectionID = collectionID;
		this.dbWatcherID = dbWatcherID;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public String getDBWatcherID() {
		return dbWatcherID;
	}
}
