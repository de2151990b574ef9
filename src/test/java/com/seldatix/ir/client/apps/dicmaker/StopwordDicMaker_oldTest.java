/*
 * Runs StopwordDicMaker_old with host, port, collection, profile, field, type and file. Types 1 to
 * 4 send the words to a StandIn server at system, collection, collection/profile and
 * collection/field scope. Types 5 to 8 write table rows at those four scopes, and types 9 to 12
 * read each one back. Words keep their case here, unlike in StopwordDicMaker.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.StopwordDictionary;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;

import org.junit.jupiter.api.Test;

public class StopwordDicMaker_oldTest {
	@Test
	public void importsAndExportsSystemCollectionProfileAndField() throws Exception {
		Dics.clear("STOPWORD");
		// scopes[type - 1] is the collection, profile and field key under which type 1 to 4 stores
		// its words.
		String[][] scopes = { { "", "", "" }, { "col", "", "" }, { "col", "prof", "" }, { "col", "", "f" } };
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			for (int type = 1; type <= 4; type++) {
				// " of " is trimmed and "The" keeps its capital.
				String printed = Dics.run(StopwordDicMaker_old.class, "127.0.0.1", standIn.port(0), "col", "prof", "f", type, Dics.file("live", " of ", "The"));
				assertTrue(printed.contains("Success : 2 is imported"), printed);
				assertEquals(List.of("of", "The"), ((StopwordDictionary) part.dictionary("stopword", scopes[type - 1])).getWords());
			}
		}
		// 5-8 write system, collection, profile and field rows; 9-12 read each back alone
		for (int type = 5; type <= 8; type++) {
			Dics.run(StopwordDicMaker_old.class, "127.0.0.1", "1", "col", "prof", "f", type, Dics.file("db", "word" + type));
		}
		for (int type = 9; type <= 12; type++) {
			assertTrue(Dics.run(StopwordDicMaker_old.class, "127.0.0.1", "1", "col", "prof", "f", type, Dics.out("out")).contains("Success : 1 is exported"));
			// Each of types 5 to 8 wrote a different word, word5 to word8, so type t must export
			// only word(t - 4); this proves the four scopes do not mix.
			assertEquals(List.of("word" + (type - 4)), Dics.read(Dics.out("out")));
		}
		assertTrue(Dics.run(StopwordDicMaker_old.class).contains("StopwordDicMaker : Import or export"));
	}

	@Test
	public void readsPastABlankLine() throws Exception {
		Dics.clear("STOPWORD");
		String file = Dics.file("blank", "of", "", "the");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			Dics.run(StopwordDicMaker_old.class, "127.0.0.1", standIn.port(0), "col", "prof", "f", 1, file);
			assertEquals(List.of("of", "the"), ((StopwordDictionary) part.dictionary("stopword", "", "", "")).getWords());
		}
		assertTrue(Dics.run(StopwordDicMaker_old.class, "127.0.0.1", "1", "col", "prof", "f", 5, file).contains("Success : 2 is imported"));
		Dics.run(StopwordDicMaker_old.class, "127.0.0.1", "1", "col", "prof", "f", 9, Dics.out("blanks"));
		// The table export returns the words in lower case, as imported.
		assertEquals(List.of("of", "the"), Dics.read(Dics.out("blanks")));
	}
}
