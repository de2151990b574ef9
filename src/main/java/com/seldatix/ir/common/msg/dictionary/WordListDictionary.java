package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.ArrayList;
import java.util.List;

/**
 * The words of one dictionary scope, sent whole to the server.
 */
public abstract class WordListDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private List words;

	protected WordListDictionary(int capacity) {
		words = new ArrayList(capacity);
	}

	/**
	 * Keeps the order of addition. Duplicates and null are stored as given.
	 */
	public void add(String word) {
		words.add(word);
	}

	public List getWords() {
		return words;
	}
}
