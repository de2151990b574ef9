package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyword -> the keywords recommended for a keyword, joined by tabs; a keyword added again gets one more entry.
 */
public class RecommendDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private Map entries;

	public RecommendDictionary() {
		this(16);
	}

	public RecommendDictionary(int capacity) {
		entries = new LinkedHashMap(capacity);
	}

	public void add(String keyword, char[] value, int offset, int length) {
		List values = (List) entries.get(keyword);
		if (values == null) {
			values = new ArrayList();
			entries.put(keyword, values);
		}
		values.add(new String(value, offset, length));
	}

	/** keyword -> List of its entries */
	public Map getEntries() {
		return entries;
	}
}
