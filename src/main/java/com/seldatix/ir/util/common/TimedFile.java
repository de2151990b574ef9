package com.seldatix.ir.util.common;

import java.io.File;

/**
 * A file ordered by its modification time, read once.
 */
public class TimedFile implements Comparable {
	private final File file;
	private final long lastModified;

	public TimedFile(File file) {
		this.file = file;
		// Read only once, so later changes to the file do not change the ordering.
		this.lastModified = file.lastModified();
	}

	public File getFile() {
		return file;
	}

	public int compareTo(Object o) {
		// Throws ClassCastException for anything that is not a TimedFile.
		return Long.compare(lastModified, ((TimedFile) o).lastModified);
	}
}
