package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyword -> its entries (each a tab-joined list of keywords); a keyword added again gets one more entry.
 */
public abstract class KeywordEntryDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * LinkedHashMap keeps keywords in the order they were first added. A keyword added again keeps
	 * its first place and gets one more entry.
	 */
	private Map entries;

	protected KeywordEntryDictionary(int capacity) {
		entries = new LinkedHashMap(capacity);
	}

	public void add(String keyword, char[] value, int offset, int length) {
		List values = (List) entries.get(keyword);
		if (values == null) {
			values = new ArrayList();
			entries.put(keyword, values);
		}
		// Copies length chars from offset, so the caller may reuse its buffer afterwards. A range
		// outside the array throws.
		values.add(new String(value, offset, length));
	}

	/** keyword -> List of its entries */
	public Map getEntries() {
		return entries;
	}
}
