package com.seldatix.ir.common.msg.ext.body.report;

import com.seldatix.ir.common.database.report.cache.Constraint;
import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The key of a cached report: the cache class, the constraint of the report and the time it was cached.
 */
public class CacheKeyComponents extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String cacheClass;
	private Constraint constraint;
	private long timeOf;

	public CacheKeyComponents() {
	}

	public CacheKeyComponents(Class clazz, Constraint constraint, long timeOf) {
		// Only the class name is kept, so the key holds a String, not a Class. A null clazz throws
		// here.
		this.cacheClass = clazz.getName();
		this.constraint = constraint;
		this.timeOf = timeOf;
	}

	public String getCacheClass() {
		return cacheClass;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	public long getTimeOf() {
		return timeOf;
	}
}
