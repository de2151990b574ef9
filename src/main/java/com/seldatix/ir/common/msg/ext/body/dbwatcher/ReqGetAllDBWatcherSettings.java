/*
 * A request body holding one collection id. Only the one-argument constructor sets it, it is null
 * otherwise, and there is no setter.
 */
package com.seldatix.ir.common.msg.ext.body.dbwatcher;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Asks for every DB watcher setting of a collection.
 */
public class ReqGetAllDBWatcherSettings extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;

	public ReqGetAllDBWatcherSettings() {
	}

	public ReqGetAllDBWatcherSettings(String collectionID) {
		this.collectionID = collectionID;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
