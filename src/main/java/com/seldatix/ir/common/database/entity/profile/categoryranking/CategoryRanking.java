package com.seldatix.ir.common.database.entity.profile.categoryranking;

/**
 * A category ranked for a keyword: type 1 absolute rank, 2 weight, 3 removed; creator 'S' system or 'U' user.
 */
public class CategoryRanking {
	/**
	 * The only field that is not final, so setCollectionID is the only way to change an entry
	 * after it is built.
	 */
	private String collectionID;
	private final String profileID;
	private final String keyword;
	private final String field;
	private final String category;
	private final byte type;
	private final int rank;
	private final long start;
	private final long end;
	private final boolean use;
	private final char creator;

	// every caller passes 0 and false for the two values after end; they are not kept
	public CategoryRanking(String collectionID, String profileID, String keyword, String field, String category, byte type, int rank,
			long start, long end, long unused, boolean unusedFlag, boolean use, char creator) {
		this.collectionID = collectionID;
		this.profileID = profileID;
		this.keyword = keyword;
		this.field = field;
		this.category = category;
		this.type = type;
		this.rank = rank;
		this.start = start;
		this.end = end;
		this.use = use;
		this.creator = creator;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public void setCollectionID(String collectionID) {
		// Changes only the collection. Profile, keyword and the other values stay as they were.
		this.collectionID = collectionID;
	}

	public String getProfileID() {
		return profileID;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getField() {
		return field;
	}

	public String getCategory() {
		return category;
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

	public boolean isUse() {
		return use;
	}

	public char getCreator() {
		return creator;
	}
}
