/*
 * Runs OfflineThesaurusDicMaker with an IR home directory, collection, profile, type, file and a
 * trailing number. Types 1 to 6 write serialized ThesaurusDictionary files under that home, two
 * types for each of three paths: the system synonym.sys.dic, the collection's synonym.sys.dic and
 * the collection's synonym.dic. Each file is read back with Transmitable.readFrom. Types 7 to 12
 * import into and export from the SYNONYM table; the table is cleared first, and no server is
 * involved.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.ThesaurusDictionary;
import com.seldatix.ir.util.msg.Transmitable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class OfflineThesaurusDicMakerTest {
	@Test
	public void writesDictionaryFilesUnderIrHomeAndTables() throws Exception {
		Path home = Dics.dir().resolve("irhome");
		Path collection = home.resolve("servers/adminServer/collections/col/dic");
		Files.createDirectories(home.resolve("resources/systemDics"));
		Files.createDirectories(collection);
		// files[(type - 1) / 2] maps types 1 and 2 to index 0, types 3 and 4 to index 1, and types
		// 5 and 6 to index 2.
		Path[] files = { home.resolve("resources/systemDics/synonym.sys.dic"), collection.resolve("synonym.sys.dic"), collection.resolve("synonym.dic") };
		String synonyms = Dics.file("synonyms", "car,auto,vehicle", "big,large");
		for (int type = 1; type <= 6; type++) {
			assertTrue(Dics.run(OfflineThesaurusDicMaker.class, home, "col", "prof", type, synonyms, 1).contains("Done"));
			try (InputStream in = new FileInputStream(files[(type - 1) / 2].toFile())) {
				Map entries = ((ThesaurusDictionary) Transmitable.readFrom(in)).getEntries();
				// Odd types keep only the two head words, CAR and BIG. Even types add an entry for
				// each other word, AUTO, VEHICLE and LARGE, which makes 5. Keys are upper-cased
				// and the remaining words are joined by a tab.
				assertEquals(type % 2 == 1 ? 2 : 5, entries.size());
				assertEquals(List.of("AUTO\tVEHICLE"), entries.get("CAR"));
			}
		}

		Dics.clear("SYNONYM");
		// Types 7 and 8 fill system rows and types 9 and 10 fill col/prof rows; the trailing
		// number varies between 1 and 4.
		Dics.run(OfflineThesaurusDicMaker.class, home, "*", "*", 7, synonyms, 1);
		Dics.run(OfflineThesaurusDicMaker.class, home, "*", "*", 8, Dics.file("quasi", "fast,quick"), 4);
		Dics.run(OfflineThesaurusDicMaker.class, home, "col", "prof", 9, Dics.file("col", "tv,television"), 1);
		Dics.run(OfflineThesaurusDicMaker.class, home, "col", "prof", 10, Dics.file("col", "tv,television"), 4);
		// The four system rows are the two lines from type 7 and, from the type 8 import of
		// fast,quick, both directions.
		assertTrue(Dics.run(OfflineThesaurusDicMaker.class, home, "*", "*", 11, Dics.out("system"), 1).contains("Success : 4 is exported"));
		assertEquals(List.of("big,large", "car,auto,vehicle", "fast,quick", "quick,fast"), Dics.read(Dics.out("system")));
		Dics.run(OfflineThesaurusDicMaker.class, home, "col", "prof", 12, Dics.out("col"), 1);
		// The rows from types 9 and 10 add up rather than replace each other, so tv,television
		// appears twice.
		assertEquals(List.of("television,tv", "tv,television", "tv,television"), Dics.read(Dics.out("col")));
		// With too few arguments the usage text is printed, under the name ThesaurusDicMaker.
		assertTrue(Dics.run(OfflineThesaurusDicMaker.class, home).contains("ThesaurusDicMaker : Import or export"));
	}

	@Test
	public void readsPastABlankLine() throws Exception {
		Path home = Dics.dir().resolve("blankhome");
		Files.createDirectories(home.resolve("resources/systemDics"));
		// The blank line must not end the read: big,large after it still gives BIG an entry.
		String synonyms = Dics.file("blank", "car,auto", "", "big,large");
		Dics.run(OfflineThesaurusDicMaker.class, home, "*", "*", 1, synonyms, 1);
		try (InputStream in = new FileInputStream(home.resolve("resources/systemDics/synonym.sys.dic").toFile())) {
			assertEquals(List.of("LARGE"), ((ThesaurusDictionary) Transmitable.readFrom(in)).getEntries().get("BIG"));
		}
		Dics.clear("SYNONYM");
		// The table import counts the same 2 lines, skipping the blank one.
		assertTrue(Dics.run(OfflineThesaurusDicMaker.class, home, "*", "*", 7, synonyms, 1).contains("Success : 2 is imported"));
		Dics.run(OfflineThesaurusDicMaker.class, home, "*", "*", 11, Dics.out("blanks"), 1);
		assertEquals(List.of("big,large", "car,auto"), Dics.read(Dics.out("blanks")));
	}
}
