package com.seldatix.ir.util.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The text of a throwable with its causes and their stack traces.
 */
public class TraverseException {
	private final Throwable throwable;

	public TraverseException(Throwable throwable) {
		this.throwable = throwable;
	}

	public String chain() {
		StringWriter text = new StringWriter();
		// printStackTrace writes the trace and then each cause in turn.
		throwable.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
