/*
 * Holds one banned word, fixed at construction.
 */
package com.seldatix.ir.common.database.entity.profile.bannedword;

/**
 * A banned word.
 */
public class BannedWord {
	private final String keyword;

	public BannedWord(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
