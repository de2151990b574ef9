/*
 * Tests the index management command: registering index jobs through the admin server, and writing
 * schedule rows straight into the database. Both tests clear their table first, so the row counts
 * and the text read back come only from the calls they make. The rows helper turns a query result
 * into text so that whole tables can be compared in one assertion.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

public class CommandIndexDBManagementTest {
	/**
	 * Joins each row's columns with commas and ends each row with ';'. A null column is appended
	 * as the text "null", which is how StringBuilder appends a null String.
	 */
	private static String rows(Connection conn, String sql) throws Exception {
		StringBuilder text = new StringBuilder();
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					text.append(i > 1 ? "," : "").append(rs.getString(i));
				}
				text.append(';');
			}
		}
		return text.toString();
	}

	@Test
	public void registersEachIndexJobWithItsRow() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP"); Connection conn = ConnectionFactory.getConnection()) {
			// Clears the job table so that the count of 11 below counts only the eleven
			// registrations in this test.
			conn.createStatement().executeUpdate("DELETE FROM " + ConnectionFactory.table("JOB"));
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			CommandIndexDBManagement command = new CommandIndexDBManagement(client, "admin");
			CommandStatus status = new CommandStatus(client);
			JobDescription d = new JobDescription("job");
			String[] ids = { "1", "2" };
			assertTrue(command.indexBuildAll(conn, "SHOP", "admin", d, 1, 2));
			assertTrue(command.indexPipeBuildAll(conn, "SHOP", "admin", d, 1, 2));
			assertTrue(command.indexRebuild(conn, "SHOP", "admin", d, 1, 2));
			assertTrue(command.indexBuildAdd(conn, "SHOP", "admin", d, 1, 2));
			assertTrue(command.indexBuildUpdate(conn, "SHOP", "admin", d, 1, 2));
			assertTrue(command.indexChange(conn, "SHOP", "admin", d, 1, 2));
			assertTrue(command.indexSynchronizeAll(conn, "SHOP", "search1,search2", "admin", d, 1, 2));
			assertTrue(command.documentAdd(conn, "SHOP", ids, "admin", d, 1, 2));
			assertTrue(command.documentAdd(conn, "SHOP", ids, "watcher", "admin", d, 1, 2));
			assertTrue(command.documentRemove(conn, "SHOP", ids, "admin", d, 1, 2));
			assertTrue(command.takeSnapshot(conn, "SHOP", "admin", d, 1, 2));
			assertEquals("11", rows(conn, "SELECT COUNT(*) FROM " + ConnectionFactory.table("JOB")).replace(";", ""));
			// The synchronize job records a status for each target named in the comma-separated
			// list given above.
			assertTrue(new CommandIndexSynchronizeStatus(client, "admin").getIndexSynchronizeStatus("SHOP").toString().matches("IndexSynchronizeStatus\\[SHOP \\{search1=\\d+, search2=\\d+\\}\\]"));

			assertEquals(0, status.requestSnapshotStatus("SHOP"));
			// The snapshot registered above is the first one listed; its time string is parsed as
			// the label to revert to and remove.
			long label = Long.parseLong(status.getSnapshotStatus().getSnapshotTimes()[0]);
			assertTrue(command.revertSnapshot(conn, "SHOP", "admin", label, d, 1, 2));
			status.requestIndexingStatus("SHOP");
			assertEquals(IndexingStatus.FINISHED, status.getIndexingStatus().getCurrentStatus());
			assertEquals(0, command.removeSnapshot(conn, "SHOP", label));
			// Removing a label that is already gone returns -1 instead of 0.
			assertEquals(-1, command.removeSnapshot(conn, "SHOP", label));
			// reverting to a removed snapshot is registered, but the job fails
			assertTrue(command.revertSnapshot(conn, "SHOP", "admin", label, d, 1, 2));
			status.requestIndexingStatus("SHOP");
			assertEquals(IndexingStatus.FAILED, status.getIndexingStatus().getCurrentStatus());
		}
	}

	@Test
	public void writesAndClearsTheSchedules() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			String table = ConnectionFactory.table("INDEXING_JOB");
			// Clears the schedule table so that only the rows written below are compared.
			conn.createStatement().executeUpdate("DELETE FROM " + table);
			CommandIndexDBManagement command = new CommandIndexDBManagement(new AdminServerClient("127.0.0.1", 1), "admin");
			// Scheduling the same job type again updates its row: the second full-index call
			// further down leaves cycle 7200000 and executor lee on row A.
			command.scheduleIndexAll(conn, "SHOP", 3600000, 'D', 1000, "kim", 'Y', 1, 5);
			command.scheduleIndexAllPipe(conn, "SHOP", 1, 'D', 1, "kim", 'N', 0, 0);
			command.scheduleIndexAdd(conn, "SHOP", 60000, 'W', 2000, "kim", 'N', 0, 0);
			command.scheduleIndexUpdate(conn, "SHOP", 1, 'D', 1, "kim", 'N', 0, 0);
			command.scheduleIndexRebuild(conn, "SHOP", 1, 'D', 1, "kim", 'N', 0, 0);
			command.scheduleTakeSnapshot(conn, "SHOP", 1, 'D', 1, "kim", 'N', 0, 0);
			command.scheduleIndexAll(conn, "SHOP", 7200000, 'D', 1000, "lee", 'Y', 1, 5);
			// Unscheduling sets ENABLED to N and the executor to park, but keeps the cycle, so row
			// B still reads 60000.
			command.notScheduleIndexAdd(conn, "SHOP", "park");
			command.notScheduleIndexAllPipe(conn, "SHOP", "park");
			command.notScheduleIndexUpdate(conn, "SHOP", "park");
			command.notScheduleIndexRebuild(conn, "SHOP", "park");
			command.notScheduleTakeSnapshot(conn, "SHOP", "park");
			assertEquals("A,Y,7200000,lee;B,N,60000,park;C,N,1,park;D,N,1,park;R,N,1,park;T,N,1,park;",
					rows(conn, "SELECT JOB_TYPE, ENABLED, CYCLE, EXECUTOR FROM " + table + " WHERE COLLECTION_ID = 'SHOP' ORDER BY JOB_TYPE"));
			command.notScheduleIndexAll(conn, "SHOP", "park");
			assertEquals("N", rows(conn, "SELECT ENABLED FROM " + table + " WHERE JOB_TYPE = 'A'").replace(";", ""));
			// Returns null for a collection that has no schedule row.
			assertNull(command.notScheduleIndexAll(conn, "BOOKS", "park"));

			// With the connection closed, the schedule call fails with IRException and the message
			// checked below.
			conn.close();
			IRException e = assertThrows(IRException.class, () -> command.scheduleIndexAll(conn, "SHOP", 1, 'D', 1, "kim", 'N', 0, 0));
			assertEquals("Cannot schedule full index.", e.getMessage());
		}
	}
}
