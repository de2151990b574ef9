package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A field-update index build of a collection; executor is the user.
 */
public class IndexBuildUpdateT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String executor;

	public IndexBuildUpdateT() {
	}

	/**
	 * executor records the user behind the update build. Neither value is checked here.
	 */
	public IndexBuildUpdateT(String collectionID, String executor) {
		this.collectionID = collectionID;
		this.executor = executor;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
