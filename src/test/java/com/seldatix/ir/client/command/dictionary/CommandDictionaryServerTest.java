/*
 * Drives direct dictionary editing through CommandDictionaryServer on one StandIn admin server and
 * reads the results back with CommandThesaurus and CommandStopword. Each insert, delete, apply and
 * reset call returns 1 here. Lookups change only after the matching apply call, so the order of
 * calls within each test matters.
 */
package com.seldatix.ir.client.command.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

/** Direct editing: inserts and deletes wait for Apply, Reset drops them. */
public class CommandDictionaryServerTest {
	@Test
	public void editsTheThesaurus() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin")) {
			CommandDictionaryServer server = new CommandDictionaryServer("127.0.0.1", standIn.port(0));
			CommandThesaurus thesaurus = new CommandThesaurus(new AdminServerClient("127.0.0.1", standIn.port(0)), "u", (byte) 1);
			// MULTI_WAY links every word of car,auto,vehicle to the others; the byte 1 chooses
			// which thesaurus is edited and read.
			assertEquals(1, server.insertThesaurus("NEWS", "main", (byte) 1, CommandDictionaryServer.MULTI_WAY, new String[] { "car,auto,vehicle" }));
			// SINGLE_WAY links only the first word to the rest, so bike finds CYCLE while cycle
			// finds nothing.
			assertEquals(1, server.insertThesaurus("NEWS", "main", (byte) 1, CommandDictionaryServer.SINGLE_WAY, new String[] { "bike,cycle" }));
			// The insert is still pending, so the lookup is empty until applyThesaurus runs.
			assertEquals("", thesaurus.getThesaurus("auto", "NEWS", "main"));
			assertEquals(1, server.applyThesaurus("NEWS", "main", (byte) 1));
			// Results are upper-case and tab-separated, and they leave out the word looked up:
			// auto gives CAR and VEHICLE.
			assertEquals("CAR\tVEHICLE", thesaurus.getThesaurus("auto", "NEWS", "main"));
			assertEquals("CYCLE", thesaurus.getThesaurus("bike", "NEWS", "main"));
			assertEquals("", thesaurus.getThesaurus("cycle", "NEWS", "main"));

			// Deleting auto removes only the entry keyed by auto: after apply, auto finds nothing,
			// but car still lists AUTO.
			assertEquals(1, server.deleteThesaurus("NEWS", "main", (byte) 1, new String[] { "auto" }));
			assertEquals(1, server.applyThesaurus("NEWS", "main", (byte) 1));
			assertEquals("", thesaurus.getThesaurus("auto", "NEWS", "main"));
			assertEquals("AUTO\tVEHICLE", thesaurus.getThesaurus("car", "NEWS", "main"));

			// The pending delete of car is discarded by reset, so the apply after it changes
			// nothing and car keeps its synonyms.
			assertEquals(1, server.deleteThesaurus("NEWS", "main", (byte) 1, new String[] { "car" }));
			assertEquals(1, server.resetThesaurus("NEWS", "main", (byte) 1));
			assertEquals(1, server.applyThesaurus("NEWS", "main", (byte) 1));
			assertEquals("AUTO\tVEHICLE", thesaurus.getThesaurus("car", "NEWS", "main"));
			// the quasi synonyms are another dictionary
			assertEquals("", new CommandThesaurus(new AdminServerClient("127.0.0.1", standIn.port(0)), "u", (byte) 4).getThesaurus("car", "NEWS", "main"));
		}
	}

	@Test
	public void editsTheStopwordsAndUserDictionaries() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin")) {
			CommandDictionaryServer server = new CommandDictionaryServer("127.0.0.1", standIn.port(0));
			CommandStopword stopword = new CommandStopword(new AdminServerClient("127.0.0.1", standIn.port(0)), "u");
			assertEquals(1, server.insertStopword("NEWS", "main", "title", new String[] { "the" }));
			// A null field stores the stopword without a field, so it shows up only in the lookup
			// that names no field.
			assertEquals(1, server.insertStopword("NEWS", "main", null, new String[] { "of" }));
			assertEquals(1, server.applyStopword("NEWS", "main"));
			// With field title and false, only THE, stored for title, is returned; the
			// three-argument form below also returns OF, in text order.
			assertEquals("THE", stopword.getStopword("the king of rock", "NEWS", "main", "title", false));
			assertEquals("THE,OF", stopword.getStopword("the king of rock", "NEWS", "main"));
			// This delete is undone by the reset before apply, so THE is still found afterwards.
			assertEquals(1, server.deleteStopword("NEWS", "main", "title", new String[] { "the" }));
			assertEquals(1, server.resetStopword("NEWS", "main"));
			assertEquals(1, server.applyStopword("NEWS", "main"));
			assertEquals("THE", stopword.getStopword("the king of rock", "NEWS", "main", "title", false));

			// For both user dictionaries only the return codes are checked; nothing is read back.
			assertEquals(1, server.insertUserDic(new String[] { "seldatix" }));
			assertEquals(1, server.deleteUserDic(new String[] { "seldatix" }));
			assertEquals(1, server.applyUserDic());
			assertEquals(1, server.resetUserDic());
			assertEquals(1, server.insertUserCNDic(new String[] { "seldatix" }));
			assertEquals(1, server.deleteUserCNDic(new String[] { "seldatix" }));
			assertEquals(1, server.applyUserCNDic());
			assertEquals(1, server.resetUserCNDic());
		}
	}

	@Test
	public void appliesTheUserDictionaryOfItsMain() throws Exception {
		// The main runs with no arguments against the fixed-port StandIn and must print no
		// exception.
		try (StandIn standIn = StandIn.startFixed()) {
			assertFalse(Mains.run(CommandDictionaryServer.class).contains("Exception"));
		}
	}
}
