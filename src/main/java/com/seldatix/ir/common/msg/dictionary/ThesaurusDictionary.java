/*
 * Adds only constructors to KeywordEntryDictionary; the no-argument one starts the map at capacity
 * 16.
 */
package com.seldatix.ir.common.msg.dictionary;

/**
 * Headword -> its synonyms, joined by tabs.
 */
public class ThesaurusDictionary extends KeywordEntryDictionary {
	private static final long serialVersionUID = 1L;

	public ThesaurusDictionary() {
		this(16);
	}

	public ThesaurusDictionary(int capacity) {
		super(capacity);
	}
}
