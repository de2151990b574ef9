/*
 * A removal request body pairing a collection id with the ids of the documents to delete; the
 * constructor stores both as given and the getters return them unchanged.
 */
package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Deletes the documents of a collection by id.
 */
public class DocumentRemoveT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String[] docIDArray;

	public DocumentRemoveT() {
	}

	public DocumentRemoveT(String collectionID, String[] docIDArray) {
		this.collectionID = collectionID;
		this.docIDArray = docIDArray;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public String[] getDocIDArray() {
		return docIDArray;
	}
}
