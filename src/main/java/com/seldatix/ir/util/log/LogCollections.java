/*
 * Lists a directory's files that the filter accepts and sorts them in place with the comparator.
 */
package com.seldatix.ir.util.log;

import java.io.File;
import java.util.Arrays;

public class LogCollections {

	public LogComparator comparator = null;

	public LogFilter filter = null;

	public LogCollections(LogComparator comparator, LogFilter filter) {
		this.comparator = comparator;
		this.filter = filter;
	}

	public File[] sort(File[] logs) {
		Arrays.sort(logs, this.comparator);
		return logs;
	}

	public File[] sort(File parent) {
		File[] childs = parent.listFiles(filter);
		// listFiles gives null for a non-directory or an I/O error; callers then get an empty
		// array.
		return childs == null ? new File[0] : this.sort(childs);
	}
}
