package com.seldatix.ir.common.msg.dictionary;

/**
 * The stopwords of one dictionary scope, sent whole to the server.
 */
public class StopwordDictionary extends WordListDictionary {
	private static final long serialVersionUID = 1L;

	/**
	 * Words keep insertion order; duplicates are not removed here.
	 */
	public StopwordDictionary() {
		this(16);
	}

	public StopwordDictionary(int capacity) {
		super(capacity);
	}
}
