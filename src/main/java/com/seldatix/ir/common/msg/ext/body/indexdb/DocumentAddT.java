package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * (Re)indexes the documents of a collection by id, collected through a DB watcher when one is named.
 */
public class DocumentAddT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String[] docIDArray;
	private String dbWatcher;

	public DocumentAddT() {
	}

	public DocumentAddT(String collectionID, String[] docIDArray) {
		// With no DB watcher, the name is null here. AddDocT uses the empty string for the same
		// case.
		this(collectionID, docIDArray, null);
	}

	public DocumentAddT(String collectionID, String[] docIDArray, String dbWatcher) {
		this.collectionID = collectionID;
		this.docIDArray = docIDArray;
		this.dbWatcher = dbWatcher;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
