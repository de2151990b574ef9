package com.seldatix.ir.common.msg.dictionary;

/**
 * The banned words of one dictionary scope, sent whole to the server.
 */
public class BannedWordDictionary extends WordListDictionary {
	private static final long serialVersionUID = 1L;

	public BannedWordDictionary() {
		// 16 is only the starting capacity, not a limit.
		this(16);
	}

	public BannedWordDictionary(int capacity) {
		super(capacity);
	}
}
