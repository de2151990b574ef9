package com.seldatix.ir.common.database.report.cache;

/**
 * The server-log rows of a server report: servers (null = all) in the hours fromHour to toHour.
 */
public class ServerLogDbConstraint extends Constraint {
	private static final long serialVersionUID = 1L;

	private final String[] serverIDs;
	private final long fromHour;
	private final long toHour;

	private ServerLogDbConstraint(String[] serverIDs, long fromHour, long toHour) {
		// The array is kept as given, not copied. Changing it after the constraint becomes a cache
		// key changes its hash.
		this.serverIDs = serverIDs;
		this.fromHour = fromHour;
		this.toHour = toHour;
	}

	public static ServerLogDbConstraint of(String[] serverIDs, long fromHour, long toHour) {
		return new ServerLogDbConstraint(serverIDs, fromHour, toHour);
	}

	protected Object[] values() {
		return new Object[] { serverIDs, Long.valueOf(fromHour), Long.valueOf(toHour) };
	}
}
