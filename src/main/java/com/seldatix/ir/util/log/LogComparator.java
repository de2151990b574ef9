/*
 * Orders log files by descending LogSequence number, so the highest-numbered file comes first and
 * the base .log file (sequence -1) last; app.3 against app.1 returns -1.
 */
package com.seldatix.ir.util.log;

import java.io.File;
import java.util.Comparator;

public class LogComparator implements Comparator {

	public LogSequence sequence = null;

	public LogComparator() {
		this.sequence = new LogSequence();
	}

	public int compare(Object arg0, Object arg1) {
		File source = (File) arg0;
		File compare = (File) arg1;

		int ss = sequence.parse(source);
		int cs = sequence.parse(compare);

		if (ss > cs)
			return -1;
		else if (ss < cs)
			return 1;
		else
			return 0;
	}

}
