/*
 * Adds two collections with CommandCollection on the admin server, then uses CommandProfile to
 * add, update, list and remove profiles and to set the default profile. It then checks that
 * CommandProfileSearch on the second server, port(1), reads the same state. Each profile carries a
 * ranking option whose value marks which version was stored.
 */
package com.seldatix.ir.client.command.profile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.collection.CommandCollection;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.collection.CollectionInfo;
import com.seldatix.ir.common.msg.collection.DefaultProfileInfo;
import com.seldatix.ir.common.msg.collection.ProfileInfo;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandProfileTest {
	/**
	 * Sets the ranking option and returns the same object, so a DefaultProfileInfo passed in can
	 * be cast back to DefaultProfileInfo.
	 */
	static ProfileInfo profile(ProfileInfo profile, String ranking) {
		profile.setOption("ranking", ranking);
		return profile;
	}

	@Test
	public void profilesAreAddedUpdatedListedAndRemovedAndSearchServersReadThem() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "engine=0:S:1")) {
			CommandCollection collections = new CommandCollection("127.0.0.1", standIn.port(0), "admin");
			assertTrue(collections.addCollection("BOOKS", "books", "S1", false));
			assertTrue(collections.addCollection("NEWS", "news", "S1", false));
			CommandProfile profiles = new CommandProfile("127.0.0.1", standIn.port(0));

			assertTrue(profiles.addProfile("BOOKS", "FAST", profile(new ProfileInfo(), "fast")));
			// A duplicate profile ID and an unknown collection each return false, while an empty
			// ID throws IRException instead.
			assertFalse(profiles.addProfile("BOOKS", "FAST", profile(new ProfileInfo(), "again")));
			assertFalse(profiles.addProfile("NONE", "FAST", profile(new ProfileInfo(), "fast")));
			assertThrows(IRException.class, () -> profiles.addProfile("BOOKS", "", new ProfileInfo()));
			assertTrue(profiles.updateProfile("BOOKS", "FAST", profile(new ProfileInfo(), "faster")));
			assertFalse(profiles.updateProfile("BOOKS", "SLOW", profile(new ProfileInfo(), "slow")));
			assertEquals("faster", profiles.getProfileInfo("BOOKS", "FAST").getOption("ranking"));
			// Updating a missing profile returns false, and reading one returns null.
			assertNull(profiles.getProfileInfo("BOOKS", "SLOW"));

			// The default profile exists before it is set, but without a ranking option; of the
			// two updates below, the later one is what is read back.
			assertNull(profiles.getDefaultProfileInfo("BOOKS").getOption("ranking"));
			assertTrue(profiles.updateDefaultProfileFirst("BOOKS", (DefaultProfileInfo) profile(new DefaultProfileInfo(), "first")));
			assertTrue(profiles.updateDefaultProfile("BOOKS", (DefaultProfileInfo) profile(new DefaultProfileInfo(), "later")));
			assertFalse(profiles.updateDefaultProfile("NONE", new DefaultProfileInfo()));
			assertEquals("later", profiles.getDefaultProfileInfo("BOOKS").getOption("ranking"));

			// Names and infos are paired by index, A with a and B with b.
			assertTrue(profiles.updateProfileAll("BOOKS", new String[] { "A", "B" },
					new ProfileInfo[] { profile(new ProfileInfo(), "a"), profile(new ProfileInfo(), "b") }));
			assertTrue(profiles.removeProfile("BOOKS", "A"));
			assertFalse(profiles.removeProfile("BOOKS", "A"));
			CollectionInfo[] infos = profiles.getAllCollectionInfo();
			assertEquals("BOOKS", infos[0].getCollectionID());
			// After removing A, BOOKS lists only B, so updateProfileAll also dropped FAST; the
			// second remove of A above returns false.
			assertArrayEquals(new String[] { "B" }, infos[0].getProfileIDs());
			// A collection with no profiles gives an empty array, not null.
			assertArrayEquals(new String[0], profiles.getCollectionInfo("NEWS").getProfileIDs());

			CommandProfileSearch search = new CommandProfileSearch("127.0.0.1", standIn.port(1));
			// The search server sees both collections and the same profile contents as the admin
			// server.
			assertEquals(2, search.getAllCollectionInfo().length);
			assertArrayEquals(new String[] { "B" }, search.getCollectionInfo("BOOKS").getProfileIDs());
			assertEquals("b", search.getProfileInfo("BOOKS", "B").getOption("ranking"));
			assertEquals("later", search.getDefaultProfileInfo("BOOKS").getOption("ranking"));
		}
	}
}
