/*
 * Writes and reads index schedules through the caller's Connection. Enabling deletes any existing
 * row for the collection and job type before inserting a new one with ENABLED 'Y'. Disabling
 * updates the row in place and then reads it back, so the result shows the stored settings with
 * the new state. Commit is left to the caller.
 */
package com.seldatix.ir.common.database.handler;

import com.seldatix.ir.common.database.entity.IndexingJob;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The index schedules (table INDEXING_JOB), one row a collection and job type: 'A' full, 'D' full through the pipe,
 * 'B' incremental, 'C' field update, 'R' rebuild, 'T' snapshot.
 */
public class IndexingJobDB {
	/**
	 * Shared by the insert and the select, so the positions 1 to 10 of both match the IndexingJob
	 * constructor order.
	 */
	private static final String COLUMNS = "COLLECTION_ID, JOB_TYPE, ENABLED, CYCLE, START_DATE_TYPE, START_DATE, EXECUTOR, LIMIT_ENABLE, LIMIT_START, LIMIT_END";

	/**
	 * Returns the job built from the arguments, not a row read back from the table.
	 */
	public IndexingJob enable(Connection conn, String collectionID, char jobType, long cycle, char startDateType, long startDate, String executor,
			char limitEnable, long limitStart, long limitEnd) throws SQLException {
		// Removing the old row first replaces the earlier schedule of the same type, so this path
		// leaves one row per collection and type.
		delete(conn, collectionID, jobType);
		IndexingJob job = new IndexingJob(collectionID, jobType, 'Y', cycle, startDateType, startDate, executor, limitEnable, limitStart, limitEnd);
		// ENABLED is a literal in the SQL, which leaves nine placeholders; the setters below use 1
		// to 9 and skip that column.
		String sql = "INSERT INTO " + ConnectionFactory.table("INDEXING_JOB") + " (" + COLUMNS + ") VALUES (?, ?, 'Y', ?, ?, ?, ?, ?, ?, ?)";
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, collectionID);
			// Character columns are written as one-character strings and read back with charAt(0).
			stmt.setString(2, String.valueOf(jobType));
			stmt.setLong(3, cycle);
			stmt.setString(4, String.valueOf(startDateType));
			stmt.setLong(5, startDate);
			stmt.setString(6, executor);
			stmt.setString(7, String.valueOf(limitEnable));
			stmt.setLong(8, limitStart);
			stmt.setLong(9, limitEnd);
			stmt.executeUpdate();
		}
		return job;
	}

	/** Disables the schedule, keeping its settings; null when the collection has none of that type. */
	public IndexingJob disable(Connection conn, String collectionID, char jobType, String executor) throws SQLException {
		String table = ConnectionFactory.table("INDEXING_JOB");
		// With no matching row, the update changes nothing and the select below finds nothing.
		try (PreparedStatement stmt = conn.prepareStatement("UPDATE " + table + " SET ENABLED = 'N', EXECUTOR = ? WHERE COLLECTION_ID = ? AND JOB_TYPE = ?")) {
			stmt.setString(1, executor);
			stmt.setString(2, collectionID);
			stmt.setString(3, String.valueOf(jobType));
			stmt.executeUpdate();
		}
		// The read comes after the update on the same connection, so it returns ENABLED 'N' and
		// the new executor.
		try (PreparedStatement stmt = conn.prepareStatement("SELECT " + COLUMNS + " FROM " + table + " WHERE COLLECTION_ID = ? AND JOB_TYPE = ?")) {
			stmt.setString(1, collectionID);
			stmt.setString(2, String.valueOf(jobType));
			try (ResultSet rs = stmt.executeQuery()) {
				// A collection with no schedule of this type gives null.
				if (!rs.next()) {
					return null;
				}
				return new IndexingJob(rs.getString(1), rs.getString(2).charAt(0), rs.getString(3).charAt(0), rs.getLong(4), rs.getString(5).charAt(0),
						rs.getLong(6), rs.getString(7), rs.getString(8).charAt(0), rs.getLong(9), rs.getLong(10));
			}
		}
	}

	/**
	 * Removes the row of one collection and job type; when there is none, it does nothing.
	 */
	private static void delete(Connection conn, String collectionID, char jobType) throws SQLException {
		try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM " + ConnectionFactory.table("INDEXING_JOB") + " WHERE COLLECTION_ID = ? AND JOB_TYPE = ?")) {
			stmt.setString(1, collectionID);
			stmt.setString(2, String.valueOf(jobType));
			stmt.executeUpdate();
		}
	}
}
