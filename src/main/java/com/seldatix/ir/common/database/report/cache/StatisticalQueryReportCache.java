/*
 * Holds the single JVM-wide cache of statistical query reports.
 */
package com.seldatix.ir.common.database.report.cache;

/**
 * The cache of statistical query reports.
 */
public class StatisticalQueryReportCache extends ReportCache {
	private static final StatisticalQueryReportCache instance = new StatisticalQueryReportCache();

	/**
	 * Because the constructor is private, getInstance is the only way to reach this cache.
	 */
	private StatisticalQueryReportCache() {
	}

	public static StatisticalQueryReportCache getInstance() {
		return instance;
	}
}
