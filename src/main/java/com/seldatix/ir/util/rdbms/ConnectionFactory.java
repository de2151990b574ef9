package com.seldatix.ir.util.rdbms;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connections to the engine database, as seldatix-db.properties (on the class path) says: url, user, password and
 * the table prefix. A system property seldatix.db.url, .user, .password or .prefix points a run elsewhere.
 */
public final class ConnectionFactory {
	private static final String SETTINGS = "/seldatix-db.properties";
	private static Properties settings;

	private ConnectionFactory() {
	}

	/**
	 * The file is loaded once and cached, and the lock keeps two first callers from loading it
	 * twice. A missing file leaves every setting empty.
	 */
	private static synchronized String setting(String name) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = ConnectionFactory.class.getResourceAsStream(SETTINGS)) {
				if (in != null) {
					settings.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + SETTINGS, e);
			}
		}
		// The system property is read on every call, so it overrides the file and may change
		// between calls.
		return System.getProperty("seldatix.db." + name, settings.getProperty(name, ""));
	}

	public static Connection getConnection() throws SQLException {
		// Each call opens a new connection, which the caller must close, for example with release.
		return DriverManager.getConnection(setting("url"), setting("user"), setting("password"));
	}

	/** The table of that name with the configured prefix, e.g. IR_BANNEDWORD for BANNEDWORD. */
	public static String table(String name) {
		return setting("prefix") + "_" + name;
	}

	/**
	 * Close failures are swallowed, so cleanup in a finally block cannot hide the exception
	 * already in flight.
	 */
	public static void release(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * The statement is closed even when closing the result set fails.
	 */
	public static void release(ResultSet rs, PreparedStatement stmt) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
			}
		}
		release(stmt);
	}

	public static void release(PreparedStatement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
			}
		}
	}
}
