package com.seldatix.ir.common.report;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Documents indexed per time slot, from the index log (by the start of each indexing), for some collections (null = all).
 */
public class IndexReport {
	private final double[] indexed;

	public IndexReport(Connection conn, int periodType, long fromHour, long toHour, long firstRow, String[] collections) throws SQLException {
		long length = LogReport.slotLength(periodType);
		List params = new ArrayList();
		// Slots are taken from STARTED, so an indexing run is counted in the slot where it began.
		StringBuffer sql = LogReport.select("SUM(TOTAL_INDEXED)", "INDEX_LOG", "STARTED", params, fromHour, toHour, length, firstRow);
		LogReport.in(sql, params, "COLLECTION_ID", collections);
		sql.append(" GROUP BY 1");
		List rows = LogReport.rows(conn, sql, params);
		// Slots with no row stay 0. A NULL sum also reads as 0 through getLong.
		indexed = new double[LogReport.slots(fromHour, toHour, length)];
		for (int i = 0; i < rows.size(); i++) {
			long[] row = (long[]) rows.get(i);
			indexed[(int) row[0]] = row[1];
		}
	}

	public double[] getIndexed() {
		return indexed;
	}
}
