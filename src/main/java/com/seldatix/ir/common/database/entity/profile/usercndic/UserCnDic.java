/*
 * Holds one compound-noun term of a user dictionary, fixed at construction.
 */
package com.seldatix.ir.common.database.entity.profile.usercndic;

/**
 * A user compound-noun dictionary term.
 */
public class UserCnDic {
	private final String keyword;

	public UserCnDic(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
