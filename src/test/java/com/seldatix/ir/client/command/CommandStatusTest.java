/*
 * Checks CommandStatus, which asks the admin server for the status of a server or a collection:
 * each request returns 0 on success and -1 on failure, and the matching getter then holds the
 * status fetched. The second test ties it to indexing control: with all indexing stopped an index
 * build waits, requestSetCancelIndexStatus cancels it, and once indexing resumes and the job
 * runner is notified the job reads CANCELED.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.collection.CommandCollectionMonitor;
import com.seldatix.ir.client.job.JobCommand;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class CommandStatusTest {
	@Test
	public void readsTheStatusOfServersAndCollections() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "sm=0", "collections=SHOP")) {
			// Built from ClientProperties with admin at port(0) and the server manager at port(1);
			// the second test builds it from an AdminServerClient instead.
			CommandStatus status = new CommandStatus(new ClientProperties(new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(0)) },
					new Object[] { new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(1)) } }, "/tmp"));
			assertEquals(0, status.requestSystemStatus('A', 0));
			// Only the start of the text is compared, and it includes the port given to this run.
			assertTrue(status.getSystemStatus().toString().startsWith("SystemStatus[admin 127.0.0.1:" + standIn.port(0) + " alive=true"));
			assertEquals(-1, status.requestSystemStatus('S', 4));
			// There is no server S4, so the request fails and the message names the group letter
			// and id.
			assertEquals("Unknown server S4.", status.getException().getErrorMessage());

			assertEquals(0, status.requestIndexingStatus("SHOP"));
			// A collection never indexed reports NONE, no snapshot times and a recommend status of
			// never made.
			assertEquals(IndexingStatus.NONE, status.getIndexingStatus().getCurrentStatus());
			assertEquals(-1, status.requestIndexingStatus("NOPE"));
			assertEquals(0, status.requestSnapshotStatus("SHOP"));
			assertEquals(0, status.getSnapshotStatus().getSnapshotTimes().length);
			assertEquals(-1, status.requestSnapshotStatus("NOPE"));
			assertEquals(0, status.requestRecommendSystemStatus("SHOP"));
			assertEquals("RecommendSystemStatus[SHOP never made]", status.getRecommendSystemStatus().toString());
			assertEquals(-1, status.requestRecommendSystemStatus("NOPE"));
			// Indexing has not been stopped in this test, so index tasks are workable.
			assertTrue(status.isIndexTaskWorkable());
		}
	}

	@Test
	public void cancelDropsTheWaitingIndexJobsOfACollection() throws Exception {
		// The database connection is opened in the same try block so it is closed together with
		// the server.
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP"); Connection conn = ConnectionFactory.getConnection()) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			CommandStatus status = new CommandStatus(client);
			// Stopping all indexing first makes the build below queue instead of running, which
			// leaves a WAITING job to cancel.
			assertTrue(new CommandCollectionMonitor(client, "admin").setAllIndexingStop(true));
			assertFalse(status.isIndexTaskWorkable());
			assertTrue(new CommandIndexDBManagement(client, "admin").indexBuildAll(conn, "SHOP", "admin", new JobDescription("full"), 1, 1));
			status.requestIndexingStatus("SHOP");
			assertEquals(IndexingStatus.WAITING, status.getIndexingStatus().getCurrentStatus());
			// Cancelling a known collection returns 0; an unknown one returns -1.
			assertEquals(0, status.requestSetCancelIndexStatus("SHOP"));
			assertEquals(-1, status.requestSetCancelIndexStatus("NOPE"));
			new CommandCollectionMonitor(client, "admin").setAllIndexingStop(false);
			// Indexing is allowed again before notifyJob, so the queued job is picked up and its
			// status becomes CANCELED.
			assertTrue(new JobCommand("127.0.0.1", standIn.port(0)).notifyJob());
			status.requestIndexingStatus("SHOP");
			assertEquals(IndexingStatus.CANCELED, status.getIndexingStatus().getCurrentStatus());
		}
	}
}
