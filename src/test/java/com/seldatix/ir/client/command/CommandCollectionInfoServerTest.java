/*
 * Reads collection names, collection status and indexing status through
 * CommandCollectionInfoServer, before and after an index task runs. The first test runs its
 * argument-less main against a StandIn started with startFixed, whose port is the 5555 the index
 * commander uses. The second shows that the status lookups accept an unknown collection name.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.apps.IndexTaskCommander;
import com.seldatix.ir.client.command.collection.CommandCollection;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandCollectionInfoServerTest {
	@Test
	public void mainPrintsWhetherShopServes() throws Exception {
		try (StandIn standIn = StandIn.startFixed("collections=SHOP")) {
			// Before indexing, SHOP prints as not serviceable.
			assertTrue(Mains.run(CommandCollectionInfoServer.class).contains("CollectionStatus[SHOP serviceable=false]\nServiceable = false"));
			new IndexTaskCommander("127.0.0.1", 5555, "SHOP").fullIndex();
			// A full index makes SHOP serviceable.
			assertTrue(Mains.run(CommandCollectionInfoServer.class).contains("Serviceable = true"));
		}
	}

	@Test
	public void readsCollectionNamesAndStatus() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP,BASE")) {
			CommandCollectionInfoServer info = new CommandCollectionInfoServer("127.0.0.1", standIn.port(0));
			new CommandCollection("127.0.0.1", standIn.port(0), "admin").addCollection("SHOP", "shop", "S1", false);
			// Only SHOP was added through addCollection, so it is the one name listed, although
			// BASE is also configured.
			assertEquals(1, info.requestCollectionNames());
			assertArrayEquals(new String[] { "SHOP" }, info.getCollectionNames());

			new IndexTaskCommander("127.0.0.1", standIn.port(0), "BASE").incIndex();
			// One status comes back per requested name, in order. The unknown NOPE reads as not
			// serviceable instead of failing the request, and BASE is serviceable after its
			// incremental index.
			assertEquals(1, info.requestCollectionStatus(new String[] { "SHOP", "BASE", "NOPE" }));
			assertFalse(info.getCollectionStatus()[0].getServiceable());
			assertTrue(info.getCollectionStatus()[1].getServiceable());
			assertFalse(info.getCollectionStatus()[2].getServiceable());
			assertEquals(1, info.requestIndexingStatus("BASE"));
			assertEquals(IndexingStatus.FINISHED, info.getIndexingStatus().getCurrentStatus());
			// The indexing status lookup, unlike the collection status lookup, fails for NOPE and
			// keeps the error message.
			assertEquals(-1, info.requestIndexingStatus("NOPE"));
			assertEquals("Unknown collection NOPE.", info.getException().getErrorMessage());
		}
	}
}
