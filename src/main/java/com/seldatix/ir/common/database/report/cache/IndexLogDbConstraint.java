package com.seldatix.ir.common.database.report.cache;

/**
 * The index-log rows of an index report: collections (null = all) in the hours fromHour to toHour.
 */
public class IndexLogDbConstraint extends Constraint {
	private static final long serialVersionUID = 1L;

	private final String[] collections;
	private final long fromHour;
	private final long toHour;

	private IndexLogDbConstraint(String[] collections, long fromHour, long toHour) {
		// The array is kept as given, not copied. Changing it after the constraint becomes a cache
		// key changes its hash.
		this.collections = collections;
		this.fromHour = fromHour;
		this.toHour = toHour;
	}

	public static IndexLogDbConstraint of(String[] collections, long fromHour, long toHour) {
		return new IndexLogDbConstraint(collections, fromHour, toHour);
	}

	protected Object[] values() {
		return new Object[] { collections, Long.valueOf(fromHour), Long.valueOf(toHour) };
	}
}
