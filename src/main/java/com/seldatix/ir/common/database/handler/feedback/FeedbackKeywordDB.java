/*
 * Reads and inserts rows of the FEEDBACK_KEYWORD table on a Connection the caller supplies. Both
 * readers go through one private select, which appends an optional WHERE clause and binds the
 * keyword only when one is given. Statements and result sets are closed by try-with-resources, and
 * the connection is neither committed nor closed here.
 */
package com.seldatix.ir.common.database.handler.feedback;

import com.seldatix.ir.common.database.entity.feedback.FeedbackKeywordEntity;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The keywords of the feedback test (table FEEDBACK_KEYWORD). Works on the caller's Connection and leaves commit
 * and close to it.
 */
public class FeedbackKeywordDB {

	public static FeedbackKeywordEntity[] excuteSelect(Connection conn) throws SQLException {
		return select(conn, "", null);
	}

	public static FeedbackKeywordEntity excuteSelectSingleKeyword(Connection conn, String keyword) throws SQLException {
		// There is no ORDER BY, so when several rows hold the keyword, the database decides which
		// one comes first.
		FeedbackKeywordEntity[] found = select(conn, " WHERE KEYWORD = ?", keyword);
		return found.length == 0 ? null : found[0];
	}

	public static void excuteInsert(Connection conn, String keyword) throws SQLException {
		try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO " + ConnectionFactory.table("FEEDBACK_KEYWORD")
				+ " (KEYWORD) VALUES (?)")) {
			stmt.setString(1, keyword);
			stmt.executeUpdate();
		}
	}

	private static FeedbackKeywordEntity[] select(Connection conn, String where, String keyword) throws SQLException {
		ArrayList list = new ArrayList();
		try (PreparedStatement stmt = conn.prepareStatement("SELECT KEYWORD FROM " + ConnectionFactory.table("FEEDBACK_KEYWORD") + where)) {
			// where and keyword must agree: a non-null keyword needs a where clause with exactly
			// one placeholder, and an empty where with a null keyword reads every row.
			if (keyword != null) {
				stmt.setString(1, keyword);
			}
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					list.add(new FeedbackKeywordEntity(rs.getString(1)));
				}
			}
		}
		// No rows give a zero-length array, never null, which the single-keyword reader relies on.
		return (FeedbackKeywordEntity[]) list.toArray(new FeedbackKeywordEntity[list.size()]);
	}
}
