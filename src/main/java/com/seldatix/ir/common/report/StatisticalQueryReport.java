package com.seldatix.ir.common.report;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Search requests per time slot from the query log: how many, how many took at least some seconds, and their
 * average response time. Servers, collections and {collection, profile} sessions narrow the rows (null = all).
 */
public class StatisticalQueryReport {
	private final double[] requested;
	private final double[] responseTime;
	private final List rows;

	public StatisticalQueryReport(Connection conn, int periodType, long fromHour, long toHour, long firstRow, String[] serverIDs, String[] collections, String[][] sessions) throws SQLException {
		long length = LogReport.slotLength(periodType);
		List params = new ArrayList();
		// Each row holds the slot, the whole seconds of response time, a count and the summed ms.
		// Grouping by the first two keeps one count per second bucket.
		StringBuffer sql = LogReport.select("FLOOR(RESPONSE_TIME / 1000), COUNT(*), SUM(RESPONSE_TIME)", "QUERY_LOG", "LOGGED", params, fromHour, toHour, length, firstRow);
		LogReport.in(sql, params, "SERVER_ID", serverIDs);
		LogReport.in(sql, params, "COLLECTION_ID", collections);
		if (sessions != null && sessions.length > 0) {
			sql.append(" AND (");
			for (int i = 0; i < sessions.length; i++) {
				sql.append(i == 0 ? "" : " OR ").append("(COLLECTION_ID = ? AND PROFILE_ID = ?)");
				params.add(sessions[i][0]);
				// A null profile is matched as "".
				params.add(sessions[i][1] == null ? "" : sessions[i][1]);
			}
			sql.append(")");
		}
		sql.append(" GROUP BY 1, 2");
		rows = LogReport.rows(conn, sql, params);

		int size = LogReport.slots(fromHour, toHour, length);
		requested = new double[size];
		responseTime = new double[size];
		for (int i = 0; i < rows.size(); i++) {
			long[] row = (long[]) rows.get(i);
			// Adds up all second buckets of the slot; the division comes afterwards. For example,
			// 3 requests totalling 900 ms give an average of 300.
			requested[(int) row[0]] += row[2];
			responseTime[(int) row[0]] += row[3];
		}
		for (int i = 0; i < size; i++) {
			// Empty slots keep 0 instead of dividing by zero.
			if (requested[i] > 0) {
				responseTime[i] /= requested[i];
			}
		}
	}

	public double[] getRequested() {
		return requested;
	}

	/** The requests of each slot that took at least the given seconds. */
	public double[] getTimeout(int seconds) {
		double[] timeout = new double[requested.length];
		for (int i = 0; i < rows.size(); i++) {
			long[] row = (long[]) rows.get(i);
			// The bucket is the floor of seconds: 2500 ms falls in bucket 2, so it counts for
			// seconds 2 but not for 3.
			if (row[1] >= seconds) {
				timeout[(int) row[0]] += row[2];
			}
		}
		return timeout;
	}

	/** The average response time of each slot, in ms. */
	public double[] getResponseTime() {
		return responseTime;
	}
}
