package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the dictionary table handlers. Every handler works on the caller's Connection and leaves commit and
 * close to it.
 */
public class DBHandler {
	/** The order argument of the getList methods: by keyword. null leaves the order open. */
	public static final String ORDER_KEYWORD = "KEYWORD";

	/** Reads the current row of a result into an entity. */
	protected interface Row {
		Object read(ResultSet rs) throws SQLException;
	}

	protected static String table(String name) {
		return ConnectionFactory.table(name);
	}

	protected static String orderBy(String order) {
		// order is put into the SQL verbatim, so it must be a column expression such as
		// ORDER_KEYWORD.
		return order == null ? "" : " ORDER BY " + order;
	}

	/** Rows start .. start+scale-1 (start counts from 1). */
	protected static String page(int start, int scale) {
		// start must be at least 1. For example, start 1 and scale 20 give LIMIT 20 OFFSET 0, and
		// start 21 gives OFFSET 20 (rows 21-40).
		return " LIMIT " + scale + " OFFSET " + (start - 1);
	}

	// null is stored as '': no collection, profile or field
	private static PreparedStatement prepare(Connection conn, String sql, Object[] values) throws SQLException {
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			stmt.setObject(i + 1, values[i] == null ? "" : values[i]);
		}
		return stmt;
	}

	protected static int update(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement stmt = prepare(conn, sql, values)) {
			return stmt.executeUpdate();
		}
	}

	protected static List list(Connection conn, String sql, Row row, Object... values) throws SQLException {
		// The raw list holds whatever row.read returns; callers turn it into a typed array with
		// toArray.
		List list = new ArrayList();
		try (PreparedStatement stmt = prepare(conn, sql, values); ResultSet rs = stmt.executeQuery()) {
			while (rs.next()) {
				list.add(row.read(rs));
			}
		}
		return list;
	}

	protected static int count(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement stmt = prepare(conn, sql, values); ResultSet rs = stmt.executeQuery()) {
			// next() is not checked, so this only suits queries that always return a row, as
			// COUNT(*) does.
			rs.next();
			return rs.getInt(1);
		}
	}
}
