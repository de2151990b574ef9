package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The spelling-correction model: keyword -> its weight as text. serialize writes it as the model file.
 */
public class SpellCorrectModelDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private Map entries;

	public SpellCorrectModelDictionary() {
		this(16);
	}

	public SpellCorrectModelDictionary(int capacity) {
		entries = new LinkedHashMap(capacity);
	}

	public void add(String keyword, char[] value, int offset, int length) {
		// A keyword added again replaces its weight but keeps its first position. The value is
		// copied from offset for length chars.
		entries.put(keyword, new String(value, offset, length));
	}

	/** keyword -> weight */
	public Map getEntries() {
		return entries;
	}
}
