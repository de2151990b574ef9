/*
 * Groups profile names under their keyword in a LinkedHashMap, so getEntries iterates keywords in
 * first-insertion order.
 */
package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyword -> the profiles a collection serves it with.
 */
public class KeywordProfileDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private Map entries;

	public KeywordProfileDictionary() {
		this(16);
	}

	/**
	 * capacity is only the map's initial size; the no-argument constructor passes 16.
	 */
	public KeywordProfileDictionary(int capacity) {
		entries = new LinkedHashMap(capacity);
	}

	/**
	 * Creates the list on a keyword's first use and appends afterwards. A repeated profile name is
	 * added again, not merged.
	 */
	public void add(String keyword, String profileName) {
		List profiles = (List) entries.get(keyword);
		if (profiles == null) {
			profiles = new ArrayList();
			entries.put(keyword, profiles);
		}
		profiles.add(profileName);
	}

	/** keyword -> List of profile names */
	public Map getEntries() {
		return entries;
	}
}
