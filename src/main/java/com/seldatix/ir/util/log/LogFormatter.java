/*
 * Formats each record as a bracketed header holding the time, the source class and method when
 * present, and the level, followed by the message. For SEVERE records the thrown cause's
 * TraverseException chain is appended. When bracket is set, a newline ends the message and that
 * chain is wrapped in --> and <-- markers.
 */
package com.seldatix.ir.util.log;

import com.seldatix.ir.util.common.TraverseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {
	/**
	 * The pattern opens the header with "["; the level part closes it with "]".
	 */
	static SimpleDateFormat formatter = new SimpleDateFormat("[yyyy/MM/dd HH:mm:ss", Locale.KOREA);
	private final boolean bracket;
	public LogFormatter(boolean bracket) {
		super();
		this.bracket = bracket;
	}
	
	public String format(LogRecord rec) {
		StringBuffer buf = new StringBuffer(1000);

		Date currentTime = new Date();
		synchronized (formatter) { // one formatter for all handlers; SimpleDateFormat is not thread-safe
			buf.append(formatter.format(currentTime)); // formatted string
		}
		// tag(category)
		if("".equals(rec.getSourceClassName()) && "".equals(rec.getSourceMethodName())) {
			buf.append(new StringBuffer(",").append(rec.getLevel()).append("]").toString());
		} else {
			buf.append(new StringBuffer(",").append(rec.getSourceClassName()).append(",").append(rec.getSourceMethodName())
					.append(",").append(rec.getLevel()).append("]").toString());
		}
		// msg
		buf.append(formatMessage(rec));

		if (bracket)
			buf.append('\n');

		// Levels are compared by intValue, so only SEVERE itself prints the cause; higher levels
		// do not.
		if (rec.getLevel().intValue() == Level.SEVERE.intValue()) {
			if (bracket) {
				buf.append('\n');
				buf.append(" -->");
				buf.append('\n');
			}
			if (rec.getThrown() != null) {
				buf.append(new TraverseException(rec.getThrown()).chain());
			}
			if (bracket)
				buf.append(" <--");
		}

		return buf.toString();
	}

	public String getHead(Handler h) {
		return "";
	}

	public String getTail(Handler h) {
		return "";
	}
}
