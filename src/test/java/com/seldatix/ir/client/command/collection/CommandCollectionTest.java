/*
 * Tests CommandCollection and CommandCollectionServer. An add saves a collection, and a modify
 * saves a pending setting that getModifingCollection reads. applyModifyCollection then hands it to
 * the CollectionPart, whose getApplied map the tests inspect. Copies bring profiles and DB
 * watchers only when their flags ask, and remove with applyRemoveCollection also drops the
 * watchers. One test fills the MEMBER table to check grants. The last test shows refusals returned
 * as false, and IRException once the server is closed.
 */
package com.seldatix.ir.client.command.collection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.CommandDBWatcher;
import com.seldatix.ir.client.command.profile.CommandProfile;
import com.seldatix.ir.common.database.handler.AuthorityDB;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.collection.DefaultProfileInfo;
import com.seldatix.ir.common.msg.collection.ProfileInfo;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.standin.CollectionPart;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class CommandCollectionTest {
	/**
	 * Sets the "ranking" option and returns the same object, so a profile can be built inline. The
	 * export test uses this as well.
	 */
	static ProfileInfo profile(ProfileInfo profile, String ranking) {
		profile.setOption("ranking", ranking);
		return profile;
	}

	@Test
	public void collectionsAreAddedModifiedAppliedCopiedComparedAndRemoved() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CollectionPart part = (CollectionPart) standIn.server.part(CollectionPart.class);
			CommandCollection command = new CommandCollection("127.0.0.1", standIn.port(0), "admin");
			CommandProfile profiles = new CommandProfile("127.0.0.1", standIn.port(0));

			assertTrue(command.addCollection("BOOKS", "books", "S1", false));
			assertTrue(command.addCollection("ALBUMS", "albums", "S2", true));
			// A duplicate add returns false and does not throw.
			assertFalse(command.addCollection("BOOKS", "books again", "S2", false));
			// The names come back as ALBUMS, BOOKS, not in the order they were added, and
			// getAllCollections follows the same order (S2, then S1).
			assertArrayEquals(new String[] { "ALBUMS", "BOOKS" }, command.getAllCollectionNames());
			CollectionSetting[] all = command.getAllCollections();
			assertEquals("S2", all[0].getServer());
			assertEquals("S1", all[1].getServer());

			assertTrue(command.modifyCollection(command.getCollection("BOOKS"), "all books", "S3", true));
			// The modify is pending: getModifingCollection already shows S3, but the part has
			// nothing applied for BOOKS until applyModifyCollection.
			assertEquals("S3", command.getModifingCollection("BOOKS").getServer());
			assertFalse(part.getApplied().containsKey("BOOKS"));
			assertTrue(command.applyModifyCollection("BOOKS"));
			assertEquals("S3", ((CollectionSetting) part.getApplied().get("BOOKS")).getServer());

			assertTrue(profiles.addProfile("BOOKS", "FAST", profile(new ProfileInfo(), "fast")));
			// The fifth flag decides whether profiles are copied: BOOKS2 gets FAST and BOOKS3 does
			// not. The copy also keeps the server S3.
			assertTrue(command.copyCollection("BOOKS", "books2", "copy", true, true, false));
			assertTrue(command.copyCollection("BOOKS", "books3", "bare copy", true, false, false));
			assertEquals("S3", command.getCollection("BOOKS2").getServer());
			assertEquals("fast", profiles.getProfileInfo("BOOKS2", "FAST").getOption("ranking"));
			assertNull(profiles.getProfileInfo("BOOKS3", "FAST"));

			// the stored setting is the applied one; the comparee differs in description and one index
			CollectionSetting changed = command.getCollection("BOOKS");
			changed.setDescription("changed");
			// readFromObject wraps the fetched setting, so adding IDX through it changes changed
			// itself.
			SingleCollectionSettingManager.readFromObject(changed).addIndexSetting("IDX", "S3", "", "", 1, new String[0], false, false,
					false, false, 1f);
			// compareCollection fills diff with a "modify" map holding from/to XML fragments per
			// element and an "add" map keyed by path. It returns true only when the settings
			// differ.
			DataT diff = new DataT();
			assertTrue(command.compareCollection("BOOKS", changed, diff));
			DataT description = (DataT) ((DataT) diff.get("modify")).get("description");
			assertEquals("<description>all books</description>", ((StringT) description.get("from")).value);
			assertEquals("<description>changed</description>", ((StringT) description.get("to")).value);
			assertEquals(Arrays.asList("indexSetting/IDX"), ((DataT) diff.get("add")).keySet());
			assertFalse(command.compareCollection("BOOKS", command.getCollection("BOOKS"), new DataT()));

			assertTrue(command.removeCollection("ALBUMS"));
			assertFalse(command.removeCollection("ALBUMS"));
			// ALBUMS was removed, so applying the removal succeeds. BOOKS was not removed, so its
			// apply fails and the failure is recorded under BOOKS in getExceptions.
			assertTrue(command.applyRemoveCollection("ALBUMS"));
			assertFalse(command.applyRemoveCollection("BOOKS"));
			assertEquals("[BOOKS]", command.getExceptions().keySet().toString());
			assertNull(command.getCollection("ALBUMS"));
			assertNull(command.getModifingCollection("ALBUMS"));
		}
	}

	@Test
	public void theDBWatchersAreCopiedAndRemovedWithTheCollection() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandCollection command = new CommandCollection("127.0.0.1", standIn.port(0), "admin");
			CommandDBWatcher watchers = new CommandDBWatcher("127.0.0.1", standIn.port(0), "admin");
			assertTrue(command.addCollection("TEMP", "temp", "S1", true));
			assertTrue(watchers.addDBWatcherSetting("TEMP", "W1", "first", "ds1", "F1", "INFO"));

			// The sixth flag decides whether DB watchers are copied. TEMP2 gets W1 moved to its
			// own id, TEMP keeps its watcher, and TEMP3 gets none.
			assertTrue(command.copyCollection("TEMP", "temp2", "copy", true, false, true));
			assertTrue(command.copyCollection("TEMP", "temp3", "copy", true, false, false));
			DbWatcherSetting[] copied = watchers.getAllDBWatcherSettings("TEMP2");
			assertEquals("W1 TEMP2 ds1", copied[0].getId() + " " + copied[0].getCollectionID() + " " + copied[0].getDataSourceID());
			assertEquals(1, copied.length);
			assertEquals("TEMP", watchers.getDBWatcherSetting("TEMP", "W1").getCollectionID());
			assertEquals(0, watchers.getAllDBWatcherSettings("TEMP3").length);

			assertTrue(command.removeCollection("TEMP"));
			assertTrue(command.applyRemoveCollection("TEMP"));
			assertTrue(command.addCollection("TEMP", "temp again", "S1", true));
			// A collection added again under the removed id finds no watchers, so removal and its
			// apply dropped W1.
			assertEquals(0, watchers.getAllDBWatcherSettings("TEMP").length);
		}
	}

	@Test
	public void addAndModifyAndApplyCarryProfilesAndGrantTheCollection() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement stmt = conn.createStatement()) {
			// MEMBER is reset to the two members admin and super before the collection is added,
			// so the grant check below knows exactly who should hold it.
			stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table("MEMBER"));
			stmt.executeUpdate("INSERT INTO " + ConnectionFactory.table("MEMBER")
					+ " (MEMBER_ID, PASSWORD, CREATED, UPDATED) VALUES ('admin', 'a', 0, 0), ('super', 's', 0, 0)");
		}
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CollectionPart part = (CollectionPart) standIn.server.part(CollectionPart.class);
			CommandCollection command = new CommandCollection("127.0.0.1", standIn.port(0), "admin");
			CommandProfile profiles = new CommandProfile("127.0.0.1", standIn.port(0));
			// The setting is built and framed locally; nothing reaches the server until
			// addAndApplyCollection.
			SingleCollectionSettingManager news = SingleCollectionSettingManager.create();
			news.frame("NEWS", false, false, "news", "S1", false);

			assertTrue(command.addAndApplyCollection(news, (DefaultProfileInfo) profile(new DefaultProfileInfo(), "date"),
					new String[] { "RECENT" }, new ProfileInfo[] { profile(new ProfileInfo(), "recent") }, null, null));
			assertTrue(part.getApplied().containsKey("NEWS"));
			assertEquals("date", profiles.getDefaultProfileInfo("NEWS").getOption("ranking"));
			assertEquals("recent", profiles.getProfileInfo("NEWS", "RECENT").getOption("ranking"));
			try (Connection conn = ConnectionFactory.getConnection()) {
				// Both members are granted NEWS, not only admin, who ran the command.
				assertNotNull(new AuthorityDB().getCollectionAuthority(conn, "admin").getCollectionAuthority("NEWS"));
				assertNotNull(new AuthorityDB().getCollectionAuthority(conn, "super").getCollectionAuthority("NEWS"));
			}
			assertFalse(command.addAndApplyCollection(news));

			news.getCollectionSetting().setDescription("world news");
			// A null default profile keeps "date". The named profiles are replaced: RECENT is gone
			// and OLD is added. The stored setting then equals the manager's.
			assertTrue(command.modifyAndApplyCollection(news, null, new String[] { "OLD" },
					new ProfileInfo[] { profile(new ProfileInfo(), "old") }, null, null));
			assertEquals("date", profiles.getDefaultProfileInfo("NEWS").getOption("ranking"));
			assertNull(profiles.getProfileInfo("NEWS", "RECENT"));
			assertEquals("old", profiles.getProfileInfo("NEWS", "OLD").getOption("ranking"));
			assertFalse(command.compareCollection("NEWS", news.getCollectionSetting(), new DataT()));

			// a profile that fails to add (the second LIVE) is not hidden by the one after it or by the data source apply
			SingleCollectionSettingManager sports = SingleCollectionSettingManager.create();
			sports.frame("SPORTS", false, false, "sports", "S1", false);
			assertFalse(command.addAndApplyCollection(sports, null, new String[] { "LIVE", "LIVE", "RECENT" },
					new ProfileInfo[] { new ProfileInfo(), new ProfileInfo(), new ProfileInfo() }, null, new ArrayList()));
			// RECENT comes after the failing LIVE and is still added, though the call as a whole
			// returns false.
			assertNotNull(profiles.getProfileInfo("SPORTS", "RECENT"));
		}
	}

	@Test
	public void collectionServerCommandsPassRefusalsAndThrowWhenTheServerIsGone() throws Exception {
		// Declared outside the try so it can be called after the StandIn is closed.
		CommandCollectionServer server;
		try (StandIn standIn = StandIn.start("engine=0:S:1")) {
			CollectionPart part = (CollectionPart) standIn.server.part(CollectionPart.class);
			new CommandCollection("127.0.0.1", standIn.port(0), "admin").addCollection("SHOP", "shop", "S1", false);
			server = new CommandCollectionServer("127.0.0.1", standIn.port(0));

			assertTrue(server.copyCollection("SHOP", "shop2", "copy", true, true, false));
			// A copy to an id that already exists returns false.
			assertFalse(server.copyCollection("SHOP", "shop2", "again", true, true, false));
			assertArrayEquals(new String[] { "SHOP", "SHOP2" }, server.getAllCollectionNames());
			assertTrue(server.applyModifyCollection("SHOP2"));
			assertFalse(server.applyModifyCollection("NONE"));
			assertTrue(server.updateCollectionAuth("admin,guest", "SHOP2"));
			// The comma list gives two members, each granted SHOP2.
			assertEquals("{admin=[SHOP2], guest=[SHOP2]}", part.getAuthorities().toString());
		}
		// After close, the call throws IRException whose message says the server cannot be
		// reached.
		IRException gone = assertThrows(IRException.class, () -> server.getAllCollectionNames());
		assertTrue(gone.getMessage().contains("Cannot reach the server"), gone.getMessage());
	}
}
