package com.seldatix.ir.common.database.entity.profile.documentranking;

/**
 * A keyword of the document ranking dictionary.
 */
public class DocumentRankingKeyword {
	private final String keyword;

	/**
	 * Only the keyword is held; DOCUMENT_COUNT is not carried into this entity.
	 */
	public DocumentRankingKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
