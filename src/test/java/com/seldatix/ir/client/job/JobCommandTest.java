/*
 * Drives the job queue of an engine started in a StandIn. The test applies a schedule, stops all
 * indexing, then registers a full build for SHOP and an add build for BASE. JobCommand then
 * notifies the queue and removes jobs. The order of steps matters: the jobs stay waiting only
 * while indexing is stopped, so removal is tried before indexing restarts and notify runs again.
 * Once the StandIn is closed, notify fails.
 */
package com.seldatix.ir.client.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.CommandScheduleTask;
import com.seldatix.ir.client.command.CommandStatus;
import com.seldatix.ir.client.command.collection.CommandCollectionMonitor;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexBuildAddT;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexBuildAllT;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.external.ExtRequest;

import org.junit.jupiter.api.Test;

public class JobCommandTest {
	/**
	 * Package prefix that is joined to the message class names given to each ExtRequest.
	 */
	private static final String INDEXDB = "com.seldatix.ir.server.msg.management.indexdb.";

	@Test
	public void removesWaitingJobsAndRunsTheRestOnNotify() throws Exception {
		int port;
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP,BASE")) {
			port = standIn.port(0);
			AdminServerClient client = new AdminServerClient("127.0.0.1", port);
			JobCommand jobs = new JobCommand("127.0.0.1", port);
			CommandStatus status = new CommandStatus(client);
			assertTrue(new CommandScheduleTask(client, "admin").applyScheduleTask(new JobDescription("schedules")));

			new CommandCollectionMonitor(client, "admin").setAllIndexingStop(true);
			// Registered first, the SHOP full build is job 2. Removing it below is what later
			// leaves SHOP CANCELED.
			assertTrue(client.registerJob(new ExtRequest(INDEXDB + "ExtMessageIndexBuildAll", new IndexBuildAllT("SHOP", "admin")), null, "admin"));
			assertTrue(client.registerJob(new ExtRequest(INDEXDB + "ExtMessageIndexBuildAdd", new IndexBuildAddT("BASE", "admin")), null, "admin"));
			// jobs 2 and 3 wait; notify runs nothing while all indexing is stopped
			assertTrue(jobs.notifyJob());
			status.requestIndexingStatus("SHOP");
			assertEquals(IndexingStatus.WAITING, status.getIndexingStatus().getCurrentStatus());
			// Job 2 can be removed once. Repeating it, job 1, or the unknown number 99 all return
			// false.
			assertTrue(jobs.removeJob(2));
			assertFalse(jobs.removeJob(2));
			assertFalse(jobs.removeJob(1));
			assertFalse(jobs.removeJob(99));

			new CommandCollectionMonitor(client, "admin").setAllIndexingStop(false);
			assertTrue(jobs.notifyJob());
			status.requestIndexingStatus("BASE");
			// BASE's job ran to the end on this notify, so removing job 3 below fails because it
			// is no longer queued.
			assertEquals(IndexingStatus.FINISHED, status.getIndexingStatus().getCurrentStatus());
			status.requestIndexingStatus("SHOP");
			assertEquals(IndexingStatus.CANCELED, status.getIndexingStatus().getCurrentStatus());
			assertFalse(jobs.removeJob(3));
		}
		// The port is kept from inside the try, so this call reaches the closed engine and
		// notifyJob returns false.
		assertFalse(new JobCommand("127.0.0.1", port).notifyJob());
	}
}
