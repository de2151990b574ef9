package com.seldatix.ir.common.database.entity.profile.categoryranking;

/**
 * A keyword of the category ranking dictionary.
 */
public class CategoryRankingKeyword {
	/**
	 * Only the keyword is held; the category count stored beside it in CategoryRankingDB is not
	 * read back into this entity.
	 */
	private final String keyword;

	public CategoryRankingKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
