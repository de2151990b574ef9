package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * An incremental index build of a collection; executor is the user.
 */
public class IndexBuildAddT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String executor;

	public IndexBuildAddT() {
	}

	/**
	 * executor records the user. Both values are stored as given and may be null.
	 */
	public IndexBuildAddT(String collectionID, String executor) {
		this.collectionID = collectionID;
		this.executor = executor;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
