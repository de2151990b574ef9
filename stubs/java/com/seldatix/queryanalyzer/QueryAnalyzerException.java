/*
 * STAND-IN for the query-analyzer library (com.seldatix.queryanalyzer), which cannot be had here: its error.
 */
package com.seldatix.queryanalyzer;

public class QueryAnalyzerException extends Exception {
	private static final long serialVersionUID = 1L;

	public QueryAnalyzerException(String message, Throwable cause) {
		super(message, cause);
	}
}
