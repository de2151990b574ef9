/*
 * A message body with an error text and, when a cause was given, that cause's printed stack trace.
 * append merges another message into this one.
 */
package com.seldatix.ir.common.msg.ext.body.common;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The error text of a failed request, with the stack trace of its cause.
 */
public class ErrorMessage extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String errorMessage;
	private String stackTrace;

	public ErrorMessage() {
	}

	public ErrorMessage(String message) {
		this(message, null);
	}

	public ErrorMessage(String message, Throwable cause) {
		this.errorMessage = message;
		// Without a cause, stackTrace stays null.
		if (cause != null) {
			StringWriter text = new StringWriter();
			cause.printStackTrace(new PrintWriter(text));
			this.stackTrace = text.toString();
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public void append(ErrorMessage other) {
		if (other == null) {
			return;
		}
		// Joins the texts with a newline, so "a" and "b" give "a\nb". When this text is null, the
		// other text is taken as is.
		errorMessage = errorMessage == null ? other.errorMessage : errorMessage + "\n" + other.errorMessage;
		// A null trace on the other message leaves this trace unchanged.
		if (other.stackTrace != null) {
			stackTrace = stackTrace == null ? other.stackTrace : stackTrace + "\n" + other.stackTrace;
		}
	}

	public String toString() {
		return errorMessage;
	}
}
