/*
 * Holds one stopword, fixed at construction.
 */
package com.seldatix.ir.common.database.entity.profile.stopword;

/**
 * A stopword.
 */
public class Stopword {
	private final String keyword;

	public Stopword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
