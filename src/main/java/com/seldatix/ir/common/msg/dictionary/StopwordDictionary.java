package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.ArrayList;
import java.util.List;

/**
 * The stopwords of one dictionary scope, sent whole to the server.
 */
public class StopwordDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private List words;

	public StopwordDictionary() {
		this(16);
	}

	public StopwordDictionary(int capacity) {
		words = new ArrayList(capacity);
	}

	public void add(String word) {
		words.add(word);
	}

	public List getWords() {
		return words;
	}
}
