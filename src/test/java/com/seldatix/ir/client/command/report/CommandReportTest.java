/*
 * Writes rows into QUERY_LOG, INDEX_LOG and SERVER_LOG over a fixed window and checks the arrays
 * CommandReport builds from them. The arrays are split into time buckets and can be filtered by
 * server, collection, profile and response time. The second test checks that a report put into
 * StatisticalQueryReportCache is returned only while the admin server holds a registered cache
 * constraint. That constraint must have the same key components and the same value as the cached
 * entry.
 */
package com.seldatix.ir.client.command.report;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.database.report.cache.StatisticalQueryLogDbConstraint;
import com.seldatix.ir.common.database.report.cache.StatisticalQueryReportCache;
import com.seldatix.ir.common.msg.ext.body.report.CacheKeyComponents;
import com.seldatix.ir.common.report.StatisticalQueryReport;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

public class CommandReportTest {
	/**
	 * One hour and one minute in milliseconds.
	 */
	static final long HOUR = 3600000L;
	static final long MINUTE = 60000L;

	/** Replaces the log rows of [from, from + 2 hours) with the query-log rows (server, collection, profile, ms, at). */
	public static void queryLog(Connection conn, long from, Object[][] rows) throws Exception {
		// Rows whose LOGGED falls in [from, from + 3 hours) are deleted before the new rows are
		// inserted.
		clear(conn, "QUERY_LOG", "LOGGED", from);
		for (int i = 0; i < rows.length; i++) {
			insert(conn, "QUERY_LOG (SERVER_ID, COLLECTION_ID, PROFILE_ID, RESPONSE_TIME, LOGGED)", rows[i]);
		}
	}

	static void clear(Connection conn, String table, String column, long from) throws Exception {
		// Table and column names are joined into the SQL text; only the two bounds are bound as
		// parameters.
		try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM " + ConnectionFactory.table(table) + " WHERE " + column + " >= ? AND " + column + " < ?")) {
			stmt.setLong(1, from);
			stmt.setLong(2, from + 3 * HOUR);
			stmt.executeUpdate();
		}
	}

	static void insert(Connection conn, String table, Object[] values) throws Exception {
		// The table string carries its own column list; for 5 values, one ? plus 4 repeats of , ?
		// gives 5 placeholders, and an empty array makes repeat throw.
		try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO " + ConnectionFactory.table(table) + " VALUES (?" + ", ?".repeat(values.length - 1) + ")")) {
			for (int i = 0; i < values.length; i++) {
				stmt.setObject(i + 1, values[i]);
			}
			stmt.executeUpdate();
		}
	}

	@Test
	public void buildsReportsFromTheLogTables() throws Exception {
		long from = 1566349200000L;
		try (Connection conn = ConnectionFactory.getConnection()) {
			queryLog(conn, from, new Object[][] { { "S1", "BOOKS", "", 100, from }, { "S1", "BOOKS", "P1", 6000, from + 4 * MINUTE },
					{ "S2", "test", "", 300, from + 5 * MINUTE }, { "S1", "BOOKS", "", 5000, from + 59 * MINUTE }, { "S1", "BOOKS", "", 100, from + HOUR } });
			clear(conn, "INDEX_LOG", "STARTED", from);
			Object[][] indexed = { { "BOOKS", 100, from + 10 * MINUTE }, { "test", 50, from + 20 * MINUTE }, { "BOOKS", 7, from + 70 * MINUTE } };
			for (int i = 0; i < indexed.length; i++) {
				insert(conn, "INDEX_LOG (COLLECTION_ID, TOTAL_INDEXED, STARTED)", indexed[i]);
			}
			clear(conn, "SERVER_LOG", "LOGGED", from);
			Object[][] logged = { { "S1", from + MINUTE }, { "S2", from + 2 * MINUTE }, { "S1", from + 61 * MINUTE } };
			for (int i = 0; i < logged.length; i++) {
				insert(conn, "SERVER_LOG (SERVER_ID, LOGGED)", logged[i]);
			}

			CommandReport command = new CommandReport(new AdminServerClient("127.0.0.1", 1));
			// Unit 3 splits the hour into 12 five-minute buckets. Bucket 0 holds the rows at 0 and
			// 4 minutes, bucket 1 the row at 5 minutes, and bucket 11 the row at 59 minutes; the
			// row at from + HOUR falls outside the end.
			StatisticalQueryReport report = command.getStatisticalQueryReport(conn, 3, from, from + HOUR, 0, null, null, null);
			assertArrayEquals(new double[] { 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 }, report.getRequested());
			// The 6000 ms and 5000 ms rows are counted and the 100 ms and 300 ms rows are not.
			assertArrayEquals(new double[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 }, report.getTimeout(5));
			// Bucket 0 averages (100 + 6000) / 2 = 3050.
			assertArrayEquals(new double[] { 3050, 300, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5000 }, report.getResponseTime());
			// Unit 2 gives one bucket per hour: BOOKS has the rows at 0, 4 and 59 minutes in the
			// first hour and one row at from + HOUR in the second.
			assertArrayEquals(new double[] { 3, 1 }, command.getStatisticalQueryReport(conn, 2, from, from + 2 * HOUR, 0, null, new String[] { "BOOKS" }, null).getRequested());
			assertArrayEquals(new double[] { 1, 0 }, command.getStatisticalQueryReport(conn, 2, from, from + 2 * HOUR, 0, new String[] { "S2" }, null, null).getRequested());
			assertArrayEquals(new double[] { 1, 0 }, command.getStatisticalQueryReport(conn, 2, from, from + 2 * HOUR, 0, null, null, new String[][] { { "BOOKS", "P1" } }).getRequested());
			// Unit 1 gives a single bucket over both hours, holding all 5 rows.
			assertArrayEquals(new double[] { 5 }, command.getStatisticalQueryReport(conn, 1, from, from + 2 * HOUR, 0, null, null, null).getRequested());
			// With Long.MAX_VALUE as the fifth argument no row qualifies.
			assertArrayEquals(new double[] { 0 }, command.getStatisticalQueryReport(conn, 1, from, from + 2 * HOUR, Long.MAX_VALUE, null, null, null).getRequested());

			// The first hour adds BOOKS 100 and test 50 to give 150; the second hour holds BOOKS
			// 7.
			assertArrayEquals(new double[] { 150, 7 }, command.getIndexReport(conn, 2, from, from + 2 * HOUR, 0).getIndexed());
			// Unit 0 with BOOKS gives one bucket: 100 + 7 = 107.
			assertArrayEquals(new double[] { 107 }, command.getIndexReport(conn, 0, from, from + 2 * HOUR, 0, new String[] { "BOOKS" }).getIndexed());
			// The first hour has the S1 and S2 rows and the second hour has one S1 row.
			assertArrayEquals(new double[] { 2, 1 }, command.getServerReport(conn, from, from + 2 * HOUR, 0).getLogged());
			assertArrayEquals(new double[] { 1, 0 }, command.getServerReport(conn, from, from + 2 * HOUR, 0, "S2").getLogged());
		}
	}

	@Test
	public void aCachedReportServesWhileTheServerHoldsItsConstraint() throws Exception {
		// Five hours later lies outside the first test's window, so none of its rows fall inside
		// this one.
		long from = 1566349200000L + 5 * HOUR;
		try (Connection conn = ConnectionFactory.getConnection(); StandIn standIn = StandIn.start("engine=0:A:0")) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			CommandReport command = new CommandReport(client);
			String[] servers = { "S9" };
			StatisticalQueryLogDbConstraint constraint = StatisticalQueryLogDbConstraint.of(null, null, servers, from, from + HOUR);
			StatisticalQueryReport cached = command.getStatisticalQueryReport(conn, 2, from, from + HOUR, 0, servers, null, null);
			StatisticalQueryReportCache.getInstance().put(constraint, cached, 1000);
			// The entry has been put into the cache, but no constraint is registered with the
			// server yet, so a new report is built.
			assertNotSame(cached, command.getStatisticalQueryReport(conn, 2, from, from + HOUR, 0, servers, null, null));

			String register = "com.seldatix.ir.server.msg.management.report.ExtMessageRegisterCacheConstraint";
			// Registers the constraint with value 1000, the same value the cached entry was stored
			// with.
			client.invoke(new ExtRequest(register, new CacheKeyComponents(StatisticalQueryReportCache.class, constraint, 1000)));
			// A new array with the same content S9 still hits the cache, so the key compares
			// contents rather than the array object.
			assertSame(cached, command.getStatisticalQueryReport(conn, 2, from, from + HOUR, 0, new String[] { "S9" }, null, null));
			assertNotSame(cached, command.getStatisticalQueryReport(conn, 2, from, from + HOUR, 0, new String[] { "S8" }, null, null));
			// A client on port 1 gets a freshly built report even with identical arguments.
			assertNotSame(cached, new CommandReport(new AdminServerClient("127.0.0.1", 1)).getStatisticalQueryReport(conn, 2, from, from + HOUR, 0, servers, null, null));
			// Registering the same constraint with 2000 no longer matches the entry stored with
			// 1000, so the cache stops serving it.
			client.invoke(new ExtRequest(register, new CacheKeyComponents(StatisticalQueryReportCache.class, constraint, 2000)));
			assertNotSame(cached, command.getStatisticalQueryReport(conn, 2, from, from + HOUR, 0, servers, null, null));
		}
	}
}
