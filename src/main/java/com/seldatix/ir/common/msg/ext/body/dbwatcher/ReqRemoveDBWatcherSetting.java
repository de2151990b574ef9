package com.seldatix.ir.common.msg.ext.body.dbwatcher;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Removes one DB watcher of a collection, or all of them when no DB watcher id is given.
 */
public class ReqRemoveDBWatcherSetting extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String dbWatcherID;

	public ReqRemoveDBWatcherSetting() {
	}

	/**
	 * Leaves dbWatcherID null, which by the class rule asks to remove every DB watcher of the
	 * collection.
	 */
	public ReqRemoveDBWatcherSetting(String collectionID) {
		this.collectionID = collectionID;
	}

	public ReqRemoveDBWatcherSetting(String collectionID, String dbWatcherID) {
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
