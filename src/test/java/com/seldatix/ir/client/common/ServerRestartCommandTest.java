/*
 * Starts a StandIn with one engine and one server manager, then runs ServerRestartCommand through
 * Mains against the manager's port. On success the output reports the restart and the manager's
 * server A0 records one restart. For a server the manager does not know, the output reports the
 * failure and Mains.status is left at -1.
 */
package com.seldatix.ir.client.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.standin.ServerManagerPart;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class ServerRestartCommandTest {
	@Test
	public void restartsAServerThroughItsServerManager() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "sm=0")) {
			String sm = String.valueOf(standIn.port(1));
			assertTrue(Mains.run(ServerRestartCommand.class, "127.0.0.1", sm, "A", "0").contains("Server restarted successfully."));
			ServerManagerPart part = (ServerManagerPart) standIn.server.part(ServerManagerPart.class);
			// The key "A0" joins the server name and number that were passed to the command.
			assertEquals(1, ((ServerManagerPart.Server) part.getServers().get("A0")).restartCount);
			String failed = Mains.run(ServerRestartCommand.class, "127.0.0.1", sm, "B", "4");
			assertTrue(failed.contains("Fail to send restart message."), failed);
			assertEquals(-1, Mains.status);
		}
	}
}
