package com.seldatix.ir.common.database.handler.dictionary;

/**
 * Base of the dictionary table handlers. Every handler works on the caller's Connection and leaves commit and
 * close to it.
 */
public class DBHandler {
	/** The order argument of the getList methods: by keyword. null leaves the order open. */
	public static final String ORDER_KEYWORD = "KEYWORD";
}
