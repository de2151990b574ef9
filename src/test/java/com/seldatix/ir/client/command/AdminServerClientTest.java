/*
 * Registers an index build-all request as a job through AdminServerClient.registerJob. It uses
 * both the short form and the form taking a connection, a user and two time values, and checks
 * both SHOP's indexing status and the JOB table row. The second test shows that registration
 * returns true even when the wrapped request fails. Against a closed server, both forms return
 * false and no row is written.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexBuildAllT;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

public class AdminServerClientTest {
	/**
	 * The build-all message label; the same string is what the LABEL column holds.
	 */
	private static final String BUILD = "com.seldatix.ir.server.msg.management.indexdb.ExtMessageIndexBuildAll";

	@Test
	public void aRegisteredJobRunsItsRequestAndIsRecorded() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP"); Connection conn = ConnectionFactory.getConnection()) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			CommandStatus status = new CommandStatus(client);
			// JOB is emptied so that the row check below sees only rows this test writes.
			conn.createStatement().executeUpdate("DELETE FROM " + ConnectionFactory.table("JOB"));

			assertTrue(client.registerJob(new ExtRequest(BUILD, new IndexBuildAllT("SHOP", "admin")), new JobDescription("full index"), "admin"));
			// The job ran: the status request returns 0 and SHOP reads FINISHED.
			assertEquals(0, status.requestIndexingStatus("SHOP"));
			assertEquals(IndexingStatus.FINISHED, status.getIndexingStatus().getCurrentStatus());

			JobDescription description = new JobDescription("nightly");
			description.put("collection", "SHOP");
			// This form takes the connection, the user and 100 and 200, which land in CREATED and
			// UPDATED.
			assertTrue(client.registerJob(conn, new ExtRequest(BUILD, new IndexBuildAllT("SHOP", "admin")), description, "kim", 100, 200));
			// Exactly one row is found, and it is the one this connection form wrote.
			try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("SELECT LABEL, DESCRIPTION, USER_ID, CREATED, UPDATED FROM " + ConnectionFactory.table("JOB"))) {
				assertTrue(rs.next());
				assertEquals(BUILD, rs.getString(1));
				// DESCRIPTION ends with the collection value inside HTML markup, then a line break
				// and the job text.
				assertTrue(rs.getString(2).endsWith("SHOP</font><br>nightly"), rs.getString(2));
				assertEquals("kim", rs.getString(3));
				assertEquals(100, rs.getLong(4));
				assertEquals(200, rs.getLong(5));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	public void aFailingJobIsStillRegisteredAndAnUnreachableServerRegistersNothing() throws Exception {
		int port;
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP"); Connection conn = ConnectionFactory.getConnection()) {
			port = standIn.port(0);
			AdminServerClient client = new AdminServerClient("127.0.0.1", port);
			// the nested request fails (unknown collection / unknown label); the registration does not
			assertTrue(client.registerJob(new ExtRequest(BUILD, new IndexBuildAllT("NOPE", "admin")), null, "admin"));
			assertTrue(client.registerJob(new ExtRequest("com.seldatix.ir.server.msg.ExtMessageNoSuchJob", new StringT("x")), null, "admin"));
		}
		try (Connection conn = ConnectionFactory.getConnection()) {
			conn.createStatement().executeUpdate("DELETE FROM " + ConnectionFactory.table("JOB"));
			// The StandIn is closed by now, so nothing listens on its port.
			AdminServerClient closed = new AdminServerClient("127.0.0.1", port);
			assertFalse(closed.registerJob(new ExtRequest(BUILD, new IndexBuildAllT("SHOP", "admin")), null, "admin"));
			assertFalse(closed.registerJob(conn, new ExtRequest(BUILD, new IndexBuildAllT("SHOP", "admin")), null, "admin", 1, 1));
			// The count of 0 shows that neither failed registration left a row.
			try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + ConnectionFactory.table("JOB"))) {
				rs.next();
				assertEquals(0, rs.getInt(1));
			}
		}
	}
}
