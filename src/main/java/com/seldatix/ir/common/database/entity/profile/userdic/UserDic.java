/*
 * Holds one term of the user dictionary, fixed at construction.
 */
package com.seldatix.ir.common.database.entity.profile.userdic;

/**
 * A user dictionary term.
 */
public class UserDic {
	private final String keyword;

	public UserDic(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
