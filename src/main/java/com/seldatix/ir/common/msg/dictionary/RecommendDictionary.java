package com.seldatix.ir.common.msg.dictionary;

/**
 * Keyword -> the keywords recommended for it, joined by tabs.
 */
public class RecommendDictionary extends KeywordEntryDictionary {
	private static final long serialVersionUID = 1L;

	/**
	 * The default capacity of 16 only sizes the map at first; it grows past that.
	 */
	public RecommendDictionary() {
		this(16);
	}

	public RecommendDictionary(int capacity) {
		super(capacity);
	}
}
