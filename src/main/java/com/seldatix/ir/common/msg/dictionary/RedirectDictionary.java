/*
 * Collects redirect entries in insertion order, each an immutable Entry. Entries with the same
 * keyword are kept side by side, not merged.
 */
package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Redirects: the URL a keyword leads to between start and end (epoch ms).
 */
public class RedirectDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	public static class Entry implements Serializable {
		private static final long serialVersionUID = 1L;

		public final String keyword;
		public final long start;
		public final long end;
		public final String url;

		/**
		 * Package-private, so code outside this package gets entries only through add.
		 */
		Entry(String keyword, long start, long end, String url) {
			this.keyword = keyword;
			this.start = start;
			this.end = end;
			this.url = url;
		}
	}

	private List entries;

	public RedirectDictionary() {
		this(16);
	}

	public RedirectDictionary(int capacity) {
		entries = new ArrayList(capacity);
	}

	public void add(char[] keyword, long start, long end, char[] url) {
		// new String(char[]) copies the whole array, so callers may reuse their buffers after add.
		// A null array would throw here.
		entries.add(new Entry(new String(keyword), start, end, new String(url)));
	}

	/** List of Entry */
	public List getEntries() {
		return entries;
	}
}
