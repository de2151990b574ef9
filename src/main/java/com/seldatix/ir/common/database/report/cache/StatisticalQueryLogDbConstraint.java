package com.seldatix.ir.common.database.report.cache;

/**
 * The query-log rows of a statistical query report: collections, {collection, profile} sessions and servers
 * (null = all) in the hours fromHour to toHour.
 */
public class StatisticalQueryLogDbConstraint extends Constraint {
	private static final long serialVersionUID = 1L;

	private final String[] collections;
	private final String[][] sessions;
	private final String[] serverIDs;
	private final long fromHour;
	private final long toHour;

	private StatisticalQueryLogDbConstraint(String[] collections, String[][] sessions, String[] serverIDs, long fromHour, long toHour) {
		this.collections = collections;
		// Arrays are kept as given, not copied. Changing one after the constraint becomes a cache
		// key changes its hash.
		this.sessions = sessions;
		this.serverIDs = serverIDs;
		this.fromHour = fromHour;
		this.toHour = toHour;
	}

	public static StatisticalQueryLogDbConstraint of(String[] collections, String[][] sessions, String[] serverIDs, long fromHour, long toHour) {
		return new StatisticalQueryLogDbConstraint(collections, sessions, serverIDs, fromHour, toHour);
	}

	protected Object[] values() {
		// sessions is nested, so deepEquals compares the inner {collection, profile} pairs by
		// contents. Equal pairs held in separate arrays therefore match.
		return new Object[] { collections, sessions, serverIDs, Long.valueOf(fromHour), Long.valueOf(toHour) };
	}
}
