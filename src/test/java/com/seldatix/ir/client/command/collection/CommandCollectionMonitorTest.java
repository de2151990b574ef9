/*
 * Tests CommandCollectionMonitor against a StandIn whose spec names the collections SHOP and BASE.
 * It covers reading and changing one collection's monitor, refusing an unknown collection, the
 * time an index task stamps on its collection's monitor, and the switch that stops all indexing.
 */
package com.seldatix.ir.client.command.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.apps.IndexTaskCommander;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.database.entity.CollectionMonitor;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandCollectionMonitorTest {
	@Test
	public void keepsTheMonitorsAndTheStopSwitch() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP,BASE")) {
			CommandCollectionMonitor monitors = new CommandCollectionMonitor(new AdminServerClient("127.0.0.1", standIn.port(0)), "admin");
			// A monitor that has not been changed reads status 'N' and last-modified 0.
			assertEquals('N', monitors.getCollectionStatus("SHOP"));
			assertEquals(0, monitors.get("SHOP").getLastModifiedDate());
			assertTrue(monitors.modify(new CollectionMonitor("SHOP", 'S', 42)));
			assertEquals('S', monitors.getCollectionStatus("SHOP"));
			assertEquals(42, monitors.getCollectionMonitor("SHOP").getLastModifiedDate());
			// An unknown collection is refused with false, and get returns null for it.
			assertFalse(monitors.modifyCollectionMonitor(new CollectionMonitor("NOPE", 'S', 42)));
			assertNull(monitors.get("NOPE"));

			// an index task touches the monitor of its collection
			long before = System.currentTimeMillis();
			// before is taken first, so BASE's stamp can be checked as no earlier than the
			// incremental index task, which returns 1.
			assertEquals(1, new IndexTaskCommander("127.0.0.1", standIn.port(0), "BASE").incIndex());
			CollectionMonitor[] all = monitors.getAllCollectionMonitors();
			assertEquals(2, all.length);
			// SHOP comes first and keeps the 'S' status set above.
			assertEquals("SHOP", all[0].getCollectionID());
			assertEquals('S', all[0].getCollectionStatus());
			assertEquals("BASE", all[1].getCollectionID());
			assertTrue(all[1].getLastModifiedDate() >= before);

			assertFalse(monitors.isAllStoped());
			// The value returned by setAllIndexingStop equals the state just set (true, then
			// false), and isAllStoped follows it.
			assertTrue(monitors.setAllIndexingStop(true));
			assertTrue(monitors.isAllStoped());
			assertFalse(monitors.setAllIndexingStop(false));
			assertFalse(monitors.isAllStoped());
		}
	}
}
