package com.seldatix.ir.common.report;

import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A report that sums log rows into time slots from fromHour (epoch ms) up to toHour, reading rows from firstRow
 * (LOG_ID) on. The slot is a day (period types 0, 1, 4), an hour (2) or five minutes (3).
 */
abstract class LogReport {
	static final long HOUR = 60 * 60 * 1000L;

	static long slotLength(int periodType) {
		return periodType == 2 ? HOUR : periodType == 3 ? 5 * 60 * 1000L : 24 * HOUR;
	}

	/**
	 * Rounds up so that a partial last slot still gets a place: 90 minutes of hourly slots give 2.
	 * If to <= from, the result is 0.
	 */
	static int slots(long from, long to, long length) {
		return to <= from ? 0 : (int) ((to - from + length - 1) / length);
	}

	/** SELECT slot, the given columns FROM the table WHERE the time column lies in [from, to) and LOG_ID >= firstRow. */
	static StringBuffer select(String columns, String table, String timeColumn, List params, long from, long to, long length, long firstRow) {
		// These are added in the order of the placeholders below. in() and the callers append
		// after them, so the SQL text and params must always grow together.
		params.add(Long.valueOf(from));
		params.add(Long.valueOf(length));
		params.add(Long.valueOf(from));
		params.add(Long.valueOf(to));
		params.add(Long.valueOf(firstRow));
		// The slot is floor((time - from) / length): with from 0 and hourly slots, a time of
		// 5,400,000 ms lands in slot 1. The [from, to) range keeps every slot below slots().
		return new StringBuffer("SELECT FLOOR((").append(timeColumn).append(" - ?) / ?), ").append(columns).append(" FROM ")
				.append(ConnectionFactory.table(table)).append(" WHERE ").append(timeColumn).append(" >= ? AND ").append(timeColumn)
				.append(" < ? AND LOG_ID >= ?");
	}

	/** Keeps the rows whose column is one of values; null or none = all. */
	static void in(StringBuffer sql, List params, String column, String[] values) {
		// Null or empty adds no condition, so it matches all rows, not none.
		if (values == null || values.length == 0) {
			return;
		}
		sql.append(" AND ").append(column).append(" IN (");
		for (int i = 0; i < values.length; i++) {
			sql.append(i == 0 ? "?" : ", ?");
			params.add(values[i]);
		}
		sql.append(")");
	}

	/** Each row of the query: its columns as longs. */
	static List rows(Connection conn, StringBuffer sql, List params) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql.toString());
			for (int i = 0; i < params.size(); i++) {
				stmt.setObject(i + 1, params.get(i));
			}
			rs = stmt.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			List rows = new ArrayList();
			while (rs.next()) {
				long[] row = new long[columns];
				for (int i = 0; i < columns; i++) {
					// Every column is read as a long, and SQL NULL reads as 0.
					row[i] = rs.getLong(i + 1);
				}
				rows.add(row);
			}
			return rows;
		} finally {
			// Runs even when the query fails. conn is left open for the caller.
			ConnectionFactory.release(rs, stmt);
		}
	}
}
