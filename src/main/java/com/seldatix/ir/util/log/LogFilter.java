/*
 * Accepts only names made of the component, a dot, and either "log" or a positive integer, such as
 * app.log or app.2.
 */
package com.seldatix.ir.util.log;

import java.io.File;
import java.io.FilenameFilter;

public class LogFilter implements FilenameFilter {

	public String component = null;
	public static final String TEMP_LOG_INDICATOR = ".log.";

	public LogFilter(String component) {
		this.component = component;
	}

	public boolean accept(File dir, String name) {
		String prefix = new StringBuffer(String.valueOf(this.component)).append(".").toString();
		if (!name.startsWith(prefix))
			return false;
		String lastPart = name.substring(prefix.length());
		if (lastPart.equals("log"))
			return true;
		try {
			// Zero, negative numbers and suffixes such as "log.1" in app.log.1 fail here and are
			// rejected.
			int parsed = Integer.parseInt(lastPart);
			if (parsed > 0)
				return true;
			else 
				return false;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
