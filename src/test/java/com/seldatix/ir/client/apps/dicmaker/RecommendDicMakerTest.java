/*
 * Runs RecommendDicMaker with host, port, collection, profile, type and file. Types 1 to 6 send
 * entries to a StandIn server, two types for each of three scopes. Odd types keep each line as
 * written, and even types also add entries headed by the other words. Types 7 to 12 import into
 * and export from the RECOMMEND table, which is cleared first, and type 13 is rejected.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.RecommendDictionary;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class RecommendDicMakerTest {
	@Test
	public void importsAndExportsEveryScope() throws Exception {
		String file = Dics.file("recommend", "phone, case,charger", "tv,remote");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			// Each row is the key used to look up the server's dictionary for types 1 and 2, 3 and
			// 4, and 5 and 6: a "true" or "false" flag, a collection and a profile.
			String[][] scopes = { { "true", "", "" }, { "false", "", "" }, { "false", "col", "prof" } };
			for (int type = 1; type <= 6; type++) {
				String printed = Dics.run(RecommendDicMaker.class, "127.0.0.1", standIn.port(0), "col", "prof", type, file);
				// Odd types count the 2 lines. Even types count 5, because CASE, CHARGER and
				// REMOTE each gain their own entry beside PHONE and TV.
				assertTrue(printed.contains("Success : " + (type % 2 == 1 ? 2 : 5) + " is imported"), printed);
				Map entries = ((RecommendDictionary) part.dictionary("recommend", scopes[(type - 1) / 2])).getEntries();
				// The space after "phone," is trimmed, words are upper-cased and the remaining
				// words are joined by a tab.
				assertEquals(List.of("CASE\tCHARGER"), entries.get("PHONE"));
				assertEquals(type % 2 == 1 ? 2 : 5, entries.size());
			}
		}
		Dics.clear("RECOMMEND");
		// Types 7 and 9 store lines as given, and types 8 and 10 also store the reverse, as the
		// b,a and n,m lines in the exports show.
		Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "*", "*", 7, file);
		Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "*", "*", 8, Dics.file("more", "a,b"));
		Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "col", "prof", 9, Dics.file("col", "x,y,z"));
		Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "col", "prof", 10, Dics.file("col", "m,n"));
		// The system export holds the 2 lines from type 7 plus a,b and b,a from type 8; col's rows
		// stay in their own scope.
		assertTrue(Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "*", "*", 11, Dics.out("system")).contains("Success : 4 is exported"));
		assertEquals(List.of("a,b", "b,a", "phone,case,charger", "tv,remote"), Dics.read(Dics.out("system")));
		Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "col", "prof", 12, Dics.out("col"));
		assertEquals(List.of("m,n", "n,m", "x,y,z"), Dics.read(Dics.out("col")));
		// Any type past 12 is refused with its number in the message.
		assertTrue(Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "*", "*", 13, file).contains("Illegal type : 13"));
	}

	@Test
	public void readsPastABlankLine() throws Exception {
		String file = Dics.file("blank", "phone,case", "", "tv,remote");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			// Type 5 targets the col/prof scope, so the lookup below uses "false", "col", "prof".
			Dics.run(RecommendDicMaker.class, "127.0.0.1", standIn.port(0), "col", "prof", 5, file);
			assertEquals(List.of("REMOTE"), ((RecommendDictionary) part.dictionary("recommend", "false", "col", "prof")).getEntries().get("TV"));
		}
		Dics.clear("RECOMMEND");
		// The table import skips the blank line as well and counts 2.
		assertTrue(Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "col", "prof", 9, file).contains("Success : 2 is imported"));
		Dics.run(RecommendDicMaker.class, "127.0.0.1", "1", "col", "prof", 12, Dics.out("blanks"));
		assertEquals(List.of("phone,case", "tv,remote"), Dics.read(Dics.out("blanks")));
	}
}
