/*
 * Carries an error-type byte and a collection or profile key beside the usual message and cause.
 * Each constructor that takes a message leads into the four-argument one, which copies msg into
 * localMessage. The cause-only constructor instead takes localMessage from the cause's message
 * and, when the cause is itself an IRException, inherits its type and key.
 */
package com.seldatix.ir.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An error of the engine or of a request to it. type is the kind of error, key names the collection or
 * profile it concerns.
 */
public class IRException extends Exception {
	private static final long serialVersionUID = 1L;

	private byte type;
	private String key;
	private String localMessage;

	public IRException(byte type, String msg, String key, Throwable cause) {
		super(msg, cause);
		this.type = type;
		this.key = key;
		this.localMessage = msg;
	}

	public IRException(byte type, String msg, String key) {
		this(type, msg, key, null);
	}

	public IRException(byte type, String msg, Throwable cause) {
		this(type, msg, null, cause);
	}

	public IRException(byte type, String msg) {
		this(type, msg, null, null);
	}

	/**
	 * With a null cause, localMessage and key stay null and type stays 0.
	 */
	public IRException(Throwable cause) {
		super(cause);
		this.localMessage = cause == null ? null : cause.getMessage();
		if (cause instanceof IRException) {
			this.type = ((IRException) cause).type;
			this.key = ((IRException) cause).key;
		}
	}

	/**
	 * A message without a type gets type 0.
	 */
	public IRException(String msg) {
		this((byte) 0, msg, null, null);
	}

	public IRException(String msg, Throwable cause) {
		this((byte) 0, msg, null, cause);
	}

	public byte getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getLocalMessage() {
		return localMessage;
	}

	/**
	 * Captures printStackTrace output, causes included, as one string.
	 */
	public String getRawTraceText() {
		StringWriter text = new StringWriter();
		printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
