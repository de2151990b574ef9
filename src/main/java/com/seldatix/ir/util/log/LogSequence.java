/*
 * Reads a file's sequence from the text after the last dot of its absolute path, returning -1 for
 * a base .log file; app.3 gives 3.
 */
package com.seldatix.ir.util.log;

import java.io.File;

public class LogSequence {
	public int parse(File log) {
		int sequence = -1;
		boolean base = log.getAbsolutePath().endsWith(".log");
		if (base) return sequence;
		
		int ssidx = log.getAbsolutePath().lastIndexOf(".") + 1;
		if (ssidx > 0)
			sequence = Integer.parseInt(log.getAbsolutePath().substring(ssidx));
		return sequence;
	}
}
