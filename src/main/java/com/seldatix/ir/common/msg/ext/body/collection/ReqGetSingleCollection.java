/*
 * A request body carrying one collection id. The id is null after the no-argument constructor, and
 * there is no setter.
 */
package com.seldatix.ir.common.msg.ext.body.collection;

import com.seldatix.ir.util.msg.FieldTransmitable;

public class ReqGetSingleCollection extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;

	public ReqGetSingleCollection() {
	}

	public ReqGetSingleCollection(String collectionID) {
		this.collectionID = collectionID;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
