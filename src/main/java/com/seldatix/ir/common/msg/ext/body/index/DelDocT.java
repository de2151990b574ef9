/*
 * A delete request body holding the collection id and the document ids, both fixed by the
 * constructor; the getters return the same array reference that was passed in.
 */
package com.seldatix.ir.common.msg.ext.body.index;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Deletes the documents of a collection by id.
 */
public class DelDocT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collection;
	private String[] delDocIDs;

	public DelDocT() {
	}

	public DelDocT(String collection, String[] delDocIDs) {
		this.collection = collection;
		this.delDocIDs = delDocIDs;
	}

	public String getCollectionID() {
		return collection;
	}

	public String[] getDelDocIDs() {
		return delDocIDs;
	}
}
