package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Switches a collection to its newly built index; executor is the user.
 */
public class IndexChangeT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String executor;

	public IndexChangeT() {
	}

	/**
	 * executor records the user who asked for the switch. Values are stored as given.
	 */
	public IndexChangeT(String collectionID, String executor) {
		this.collectionID = collectionID;
		this.executor = executor;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
