/*
 * Holds one keyword with its documents. Index i of docIDs, type, rank, start and end describes the
 * same document.
 */
package com.seldatix.ir.common.msg.dictionary;

import java.io.Serializable;

/**
 * One keyword of a DocumentRankingDictionary: its documents with their type, rank and period (parallel arrays).
 */
public class DocumentRankingElement implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String keyword;
	private final String[] docIDs;
	private final byte[] type;
	private final int[] rank;
	private final long[] start;
	private final long[] end;

	/**
	 * The arrays are stored as passed, and their lengths are not compared. Only keyword and docIDs
	 * have getters.
	 */
	public DocumentRankingElement(String keyword, String[] docIDs, byte[] type, int[] rank, long[] start, long[] end) {
		this.keyword = keyword;
		this.docIDs = docIDs;
		this.type = type;
		this.rank = rank;
		this.start = start;
		this.end = end;
	}

	public String getKeyword() {
		return keyword;
	}

	public String[] getDocIDs() {
		return docIDs;
	}
}
