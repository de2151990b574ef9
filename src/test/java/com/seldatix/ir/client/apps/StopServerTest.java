/*
 * Uses ServerManagerClientWorker's alive command on the fixed ports 5005 and 5555 to see the admin
 * server running. It then runs StopServer and, after a 600 ms wait, expects the same check to
 * report the server not alive.
 */
package com.seldatix.ir.client.apps;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.ServerManagerClientWorker;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class StopServerTest {
	@Test
	public void stopsTheAdminServer() throws Exception {
		try (StandIn standIn = StandIn.startFixed()) {
			assertTrue(Mains.run(ServerManagerClientWorker.class, "alive", "127.0.0.1", "5005", "127.0.0.1", "5555").contains("] is alive."));
			Mains.run(StopServer.class);
			Thread.sleep(600);
			assertTrue(Mains.run(ServerManagerClientWorker.class, "alive", "127.0.0.1", "5005", "127.0.0.1", "5555").contains("is not alive."));
		}
	}
}
