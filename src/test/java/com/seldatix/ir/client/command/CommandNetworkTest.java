/*
 * Checks that CommandNetwork's main cuts the engine's network for the given number of
 * milliseconds: a cache clear sent during the outage returns an error code below -100 and leaves
 * an exception, and one sent after it returns 1. Too few arguments print the usage line.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandNetworkTest {
	@Test
	public void disconnectsTheNetworkForATime() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", CommandSearchRequestTest.DOCS)) {
			String port = String.valueOf(standIn.port(0));
			CommandCacheClear probe = new CommandCacheClear("127.0.0.1", standIn.port(0));
			assertEquals("", Mains.run(CommandNetwork.class, "127.0.0.1", port, "1500"));
			// Half a second into the 1500 ms outage the probe must fail; the later 1500 ms sleep
			// brings the total to 2000 ms, past the end of the outage.
			Thread.sleep(500);
			assertTrue(probe.clearSearchCache("BOOKS") < -100);
			assertNotNull(probe.getException());
			Thread.sleep(1500);
			assertEquals(1, probe.clearSearchCache("BOOKS"));

			assertTrue(Mains.run(CommandNetwork.class, "127.0.0.1").startsWith("$usage : [ADMIN-IP] [ADMIN-PORT] [TIMEOUT(ms)]"));
		}
	}
}
