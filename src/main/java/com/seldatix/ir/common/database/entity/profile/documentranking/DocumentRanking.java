package com.seldatix.ir.common.database.entity.profile.documentranking;

/**
 * A document ranked for a keyword (type 1-3, rank, valid from start to end).
 */
public class DocumentRanking {
	/**
	 * The only field that is not final: setCollectionID can change it after construction, while
	 * every other value stays fixed.
	 */
	private String collectionID;
	private final String profileID;
	private final String keyword;
	private final String docID;
	/**
	 * Stored in RANK_TYPE; the 1-3 range in the class comment is not checked here.
	 */
	private final byte type;
	private final int rank;
	private final long start;
	private final long end;

	// every caller passes 0 and false for the two values after end; they are not kept
	public DocumentRanking(String collectionID, String profileID, String keyword, String docID, byte type, int rank, long start, long end,
			long unused, boolean unusedFlag) {
		this.collectionID = collectionID;
		this.profileID = profileID;
		this.keyword = keyword;
		this.docID = docID;
		this.type = type;
		this.rank = rank;
		this.start = start;
		this.end = end;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public void setCollectionID(String collectionID) {
		this.collectionID = collectionID;
	}

	public String getProfileID() {
		return profileID;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getDocID() {
		return docID;
	}

	public byte getType() {
		return type;
	}

	public int getRank() {
		return rank;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}
}
