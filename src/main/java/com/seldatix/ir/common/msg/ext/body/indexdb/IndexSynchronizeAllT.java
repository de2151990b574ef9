package com.seldatix.ir.common.msg.ext.body.indexdb;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.List;

/**
 * Copies the index of a collection to the target servers (a list of StringT); executor is the user.
 */
public class IndexSynchronizeAllT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	/**
	 * A raw List whose items are StringT by the class rule. Nothing here enforces that type.
	 */
	private List targetServerList;
	private String executor;

	public IndexSynchronizeAllT() {
	}

	public IndexSynchronizeAllT(String collectionID, List targetServerList, String executor) {
		this.collectionID = collectionID;
		this.targetServerList = targetServerList;
		this.executor = executor;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public List getTargetServerList() {
		return targetServerList;
	}
}
