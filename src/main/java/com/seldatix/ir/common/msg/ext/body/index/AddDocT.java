package com.seldatix.ir.common.msg.ext.body.index;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Indexes the documents of a collection by id, collected through a DB watcher when one is named.
 */
public class AddDocT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collection;
	private String[] addDocIDs;
	private String dbWatcherID;

	public AddDocT() {
	}

	public AddDocT(String collection, String[] addDocIDs) {
		// With no DB watcher, the id is the empty string here. DocumentAddT uses null for the same
		// case.
		this(collection, addDocIDs, "");
	}

	public AddDocT(String collection, String[] addDocIDs, String dbWatcherID) {
		this.collection = collection;
		this.addDocIDs = addDocIDs;
		this.dbWatcherID = dbWatcherID;
	}

	public String getCollectionID() {
		return collection;
	}
}
