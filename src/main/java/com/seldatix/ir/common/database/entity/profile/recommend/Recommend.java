/*
 * Holds one keyword and the array of keywords recommended for it.
 */
package com.seldatix.ir.common.database.entity.profile.recommend;

/**
 * A keyword and the keywords recommended for it.
 */
public class Recommend {
	private final String keyword;
	private final String[] recommendList;

	public Recommend(String keyword, String[] recommendList) {
		this.keyword = keyword;
		this.recommendList = recommendList;
	}

	public String getKeyword() {
		return keyword;
	}

	/**
	 * Returns the stored array itself, so a caller's change to it alters this object.
	 */
	public String[] getRecommendList() {
		return recommendList;
	}
}
