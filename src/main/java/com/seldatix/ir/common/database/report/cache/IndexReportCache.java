/*
 * Holds the one shared cache of index reports for the whole JVM.
 */
package com.seldatix.ir.common.database.report.cache;

/**
 * The cache of index reports.
 */
public class IndexReportCache extends ReportCache {
	private static final IndexReportCache instance = new IndexReportCache();

	/**
	 * Being private, the constructor makes getInstance the only way to reach the cache.
	 */
	private IndexReportCache() {
	}

	public static IndexReportCache getInstance() {
		return instance;
	}
}
