package com.seldatix.ir.common.msg.ext.body.index;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Asks the terms of an index from a keyword on: skip start of them, then at most length.
 */
public class KeyListReqT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionId;
	private String indexId;
	private String keyword;
	/**
	 * start counts the terms skipped from keyword on, and length caps the terms returned. With
	 * start 10 and length 20, terms 11 to 30 come back.
	 */
	private int start;
	private int length;

	public KeyListReqT() {
	}

	public KeyListReqT(String collectionId, String indexId, String keyword, int start, int length) {
		this.collectionId = collectionId;
		this.indexId = indexId;
		this.keyword = keyword;
		this.start = start;
		this.length = length;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getIndexId() {
		return indexId;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getStart() {
		return start;
	}

	public int getLength() {
		return length;
	}
}
