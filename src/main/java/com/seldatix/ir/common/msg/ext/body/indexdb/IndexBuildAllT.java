package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A full index build of a collection (also the pipe build and the rebuild); executor is the user.
 */
public class IndexBuildAllT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String executor;

	public IndexBuildAllT() {
	}

	/**
	 * One request type serves the full build, the pipe build and the rebuild. executor records the
	 * user.
	 */
	public IndexBuildAllT(String collectionID, String executor) {
		this.collectionID = collectionID;
		this.executor = executor;
	}

	public String getCollectionID() {
		return collectionID;
	}
}
