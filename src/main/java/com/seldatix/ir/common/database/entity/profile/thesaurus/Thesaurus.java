package com.seldatix.ir.common.database.entity.profile.thesaurus;

/**
 * A headword of the thesaurus and its synonyms.
 */
public class Thesaurus {
	private final String keyword;
	private final String[] keywords;

	public Thesaurus(String keyword, String[] keywords) {
		this.keyword = keyword;
		// The synonyms are kept as passed, not copied; the headword is held apart in keyword.
		this.keywords = keywords;
	}

	public String getKeyword() {
		return keyword;
	}

	public String[] getKeywords() {
		return keywords;
	}
}
