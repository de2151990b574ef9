package com.seldatix.ir.common.database.entity.feedback;

/**
 * One row of the feedback test keywords.
 */
public class FeedbackKeywordEntity {
	private String keyword;

	public FeedbackKeywordEntity(String keyword) {
		// The keyword is kept as given; the class has no setter.
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
