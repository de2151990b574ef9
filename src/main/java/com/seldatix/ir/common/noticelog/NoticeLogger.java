/*
 * The base of the audit loggers. A subclass fixes the category in its constructor and fills the
 * protected fields through setters; logNotice then inserts one row stamped with the current time.
 */
package com.seldatix.ir.common.noticelog;

import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Writes one row of the audit log (table NOTICE_LOG): who changed what, of which kind, when.
 * Errors are printed, never thrown.
 */
public abstract class NoticeLogger {
	private final String category;
	private String userid;
	/**
	 * Fields a subclass never sets are written as empty strings. userid has no default and stays
	 * null until setUserid is called.
	 */
	protected String collectionName = "";
	protected String profileName = "";
	protected String serverName = "";
	protected String typeCode = "";

	protected NoticeLogger(String category) {
		this.category = category;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void logNotice(Connection conn) {
		String sql = "INSERT INTO " + ConnectionFactory.table("NOTICE_LOG")
				+ " (USER_ID, CATEGORY, COLLECTION_NAME, PROFILE_NAME, SERVER_NAME, TYPE_CODE, LOGGED) VALUES (?, ?, ?, ?, ?, ?, ?)";
		// try-with-resources closes the statement on success and on failure; the connection
		// belongs to the caller and stays open.
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, userid);
			stmt.setString(2, category);
			stmt.setString(3, collectionName);
			stmt.setString(4, profileName);
			stmt.setString(5, serverName);
			stmt.setString(6, typeCode);
			stmt.setLong(7, System.currentTimeMillis());
			stmt.executeUpdate();
		} catch (SQLException e) {
			System.out.println("Cannot write the notice log: " + e.getMessage());
		}
	}
}
