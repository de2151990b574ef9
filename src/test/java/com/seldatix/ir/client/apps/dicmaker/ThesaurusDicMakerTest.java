/*
 * Runs ThesaurusDicMaker with host, port, collection, profile, a thesaurus name, type and file.
 * Types 1 to 6 send entries to a StandIn server, two types for each of three scopes. The lookup
 * key for each scope ends in a number that depends on the scope and the thesaurus name. Types 7 to
 * 12 work on the SYNONYM table. In the table test, type 7 replaces the system rows, and
 * EQUIV_SYNONYM and QUASI_SYNONYM rows of a collection are exported apart.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.ThesaurusDictionary;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class ThesaurusDicMakerTest {
	/**
	 * Runs the tool against the table with port "1" and profile "prof".
	 */
	private static String run(String dic, Object type, String file, String collection) throws Exception {
		return Dics.run(ThesaurusDicMaker.class, "127.0.0.1", "1", collection, "prof", dic, type, file);
	}

	@Test
	public void sendsEachScopeWithItsThesaurusID() throws Exception {
		// The space in "car, auto" is trimmed and the blank line is skipped, which leaves three
		// lines.
		String file = Dics.file("synonyms", "car, auto,vehicle", "big,large", "", "small,little");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			// Each row is the server lookup key for one pair of types: a "true" or "false" flag, a
			// collection, a profile and a number.
			String[][] scopes = { { "true", "", "", "2" }, { "false", "", "", "1" }, { "false", "col", "prof", "2" } };
			for (int type = 1; type <= 6; type++) {
				String printed = Dics.run(ThesaurusDicMaker.class, "127.0.0.1", standIn.port(0), "col", "prof", "EQUIV_SYNONYM", type, file);
				Map entries = ((ThesaurusDictionary) part.dictionary("thesaurus", scopes[(type - 1) / 2])).getEntries();
				if (type % 2 == 1) {
					assertTrue(printed.contains("Success : 3 is imported"), printed);
					assertEquals(Map.of("CAR", List.of("AUTO\tVEHICLE"), "BIG", List.of("LARGE"), "SMALL", List.of("LITTLE")), entries);
				} else {
					assertEquals(List.of("CAR\tVEHICLE"), entries.get("AUTO"));
					// Even types give every word an entry, CAR, AUTO, VEHICLE, BIG, LARGE, SMALL
					// and LITTLE, which makes 7; AUTO maps to the other two words of its line.
					assertEquals(7, entries.size());
				}
			}
			Dics.run(ThesaurusDicMaker.class, "127.0.0.1", standIn.port(0), "*", "*", "QUASI_SYNONYM", 1, file);
			// With QUASI_SYNONYM, type 1 stores under the system key with the number 8.
			assertTrue(part.dictionary("thesaurus", "true", "", "", "8") != null);
		}
	}

	@Test
	public void tableImportsReplaceTheirScope() throws Exception {
		Dics.clear("SYNONYM");
		String file = Dics.file("synonyms", "car,auto,vehicle", "", "big,large");
		assertTrue(run("EQUIV_SYNONYM", 8, file, "*").contains("Success : 2 is imported"));
		run("EQUIV_SYNONYM", 11, Dics.out("system"), "*");
		// Type 8 stores each line and also one line headed by each other word, so two input lines
		// export as five.
		assertEquals(List.of("auto,car,vehicle", "big,large", "car,auto,vehicle", "large,big", "vehicle,car,auto"), Dics.read(Dics.out("system")));
		run("EQUIV_SYNONYM", 7, file, "*");
		run("EQUIV_SYNONYM", 11, Dics.out("system"), "*");
		// Type 7 replaces the system rows, so only the two lines as written are left.
		assertEquals(List.of("big,large", "car,auto,vehicle"), Dics.read(Dics.out("system")));
		run("EQUIV_SYNONYM", 9, Dics.file("equiv", "tv,television"), "col");
		run("QUASI_SYNONYM", 10, Dics.file("quasi", "fast,quick"), "col");
		run("EQUIV_SYNONYM", 12, Dics.out("equiv"), "col");
		assertEquals(List.of("tv,television"), Dics.read(Dics.out("equiv")));
		run("QUASI_SYNONYM", 12, Dics.out("quasi"), "col");
		// Type 10 with QUASI_SYNONYM also stores the reverse. It is exported apart from the
		// EQUIV_SYNONYM row of the same collection.
		assertEquals(List.of("fast,quick", "quick,fast"), Dics.read(Dics.out("quasi")));
		// A thesaurus name other than the two used above is refused.
		assertTrue(Dics.run(ThesaurusDicMaker.class, "127.0.0.1", "1", "*", "*", "OTHER", 1, file).contains("Illegal dic type : OTHER"));
		assertTrue(Dics.run(ThesaurusDicMaker.class).contains("ThesaurusDicMaker : Import or export"));
	}
}
