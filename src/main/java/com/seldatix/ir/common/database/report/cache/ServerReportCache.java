/*
 * Holds the single shared cache of server reports for the JVM.
 */
package com.seldatix.ir.common.database.report.cache;

/**
 * The cache of server reports.
 */
public class ServerReportCache extends ReportCache {
	private static final ServerReportCache instance = new ServerReportCache();

	/**
	 * With a private constructor, getInstance is the only way to reach the cache.
	 */
	private ServerReportCache() {
	}

	public static ServerReportCache getInstance() {
		return instance;
	}
}
