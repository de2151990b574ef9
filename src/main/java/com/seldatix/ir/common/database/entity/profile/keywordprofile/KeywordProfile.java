package com.seldatix.ir.common.database.entity.profile.keywordprofile;

/**
 * A keyword and the search profile it is served with.
 */
public class KeywordProfile {
	private final String keyword;
	/**
	 * Read from PROFILE_NAME, which KeywordProfileDB.put fills from its profileID argument.
	 */
	private final String profileName;

	public KeywordProfile(String keyword, String profileName) {
		this.keyword = keyword;
		this.profileName = profileName;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getProfileName() {
		return profileName;
	}
}
