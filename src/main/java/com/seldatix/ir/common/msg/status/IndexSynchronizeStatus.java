package com.seldatix.ir.common.msg.status;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * When the index of a collection was last copied to each target server (server name -> ms).
 */
public class IndexSynchronizeStatus extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	/**
	 * LinkedHashMap keeps servers in the order they were added, so toString lists them that way.
	 * The constructor keeps the given map as it is.
	 */
	private Map synchronizedTimes = new LinkedHashMap();

	public IndexSynchronizeStatus() {
	}

	public IndexSynchronizeStatus(String collectionID, Map synchronizedTimes) {
		this.collectionID = collectionID;
		this.synchronizedTimes = synchronizedTimes;
	}

	public String toString() {
		return "IndexSynchronizeStatus[" + collectionID + " " + synchronizedTimes + "]";
	}
}
