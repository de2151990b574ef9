/*
 * Counts server log rows per hour from fromHour up to toHour, reading rows from firstRow on and
 * keeping only the given servers, and keeps the counts in an array indexed by hour slot.
 */
package com.seldatix.ir.common.report;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entries of the server log per hour, for some servers (null = all).
 */
public class ServerReport {
	private final double[] logged;

	public ServerReport(Connection conn, long fromHour, long toHour, long firstRow, String[] serverIDs) throws SQLException {
		List params = new ArrayList();
		StringBuffer sql = LogReport.select("COUNT(*)", "SERVER_LOG", "LOGGED", params, fromHour, toHour, LogReport.HOUR, firstRow);
		LogReport.in(sql, params, "SERVER_ID", serverIDs);
		sql.append(" GROUP BY 1");
		List rows = LogReport.rows(conn, sql, params);
		// One slot per started hour, so a range of 2.5 hours gives 3 slots; an empty or reversed
		// range gives none.
		logged = new double[LogReport.slots(fromHour, toHour, LogReport.HOUR)];
		for (int i = 0; i < rows.size(); i++) {
			long[] row = (long[]) rows.get(i);
			// row[0] is the hour slot and row[1] the count; hours with no rows stay 0.
			logged[(int) row[0]] = row[1];
		}
	}

	public double[] getLogged() {
		return logged;
	}
}
