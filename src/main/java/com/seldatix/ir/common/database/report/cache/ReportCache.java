package com.seldatix.ir.common.database.report.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports kept by their constraint, with the time each was cached.
 */
public abstract class ReportCache {
	private final Map reports = new HashMap();
	private final Map times = new HashMap();

	/** The time the report of this constraint was cached, Long.MIN_VALUE when there is none. */
	public synchronized long getTime(Constraint constraint) {
		Long time = (Long) times.get(constraint);
		return time == null ? Long.MIN_VALUE : time.longValue();
	}

	public synchronized Object get(Constraint constraint) {
		return reports.get(constraint);
	}

	/**
	 * Report and time are stored under the same lock. A later put for an equal constraint replaces
	 * both.
	 */
	public synchronized void put(Constraint constraint, Object report, long cachedAt) {
		reports.put(constraint, report);
		times.put(constraint, Long.valueOf(cachedAt));
	}
}
