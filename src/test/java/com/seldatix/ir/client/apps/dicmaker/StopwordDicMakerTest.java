/*
 * Runs StopwordDicMaker with host, port, collection, profile, field, type and file. Types 1, 2 and
 * 3 send words to a StandIn server at system, collection/profile and named-field scope. An input
 * line "word,field" goes to that field's scope, and the word is upper-cased with its spaces
 * removed. Types 4, 5 and 6 import into the STOPWORD table, and types 7, 8 and 9 export its
 * system, collection/profile and field rows.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.StopwordDictionary;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;

import org.junit.jupiter.api.Test;

public class StopwordDicMakerTest {
	/**
	 * The scope is given as collection, profile and field, with empty strings for the parts that
	 * do not apply.
	 */
	private static List words(DictionaryPart part, String... scope) {
		return ((StopwordDictionary) part.dictionary("stopword", scope)).getWords();
	}

	@Test
	public void importsAndExportsEveryScope() throws Exception {
		Dics.clear("STOPWORD");
		String plain = Dics.file("plain", "of", "the");
		// "title word,title" becomes the field word TITLEWORD under field TITLE, and "body,body"
		// becomes BODY under BODY.
		String fields = Dics.file("fields", "of", "title word,title", "body,body");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			String port = String.valueOf(standIn.port(0));
			assertTrue(Dics.run(StopwordDicMaker.class, "127.0.0.1", port, "*", "*", "*", 1, plain).contains("Success : 2 is imported"));
			// Plain words sent to the server keep their case.
			assertEquals(List.of("of", "the"), words(part, "", "", ""));
			// the words of a field go to that field; the plain ones to the collection(profile)
			assertTrue(Dics.run(StopwordDicMaker.class, "127.0.0.1", port, "col", "prof", "*", 2, fields).contains("Success : 3 is imported"));
			assertEquals(List.of("TITLEWORD"), words(part, "col", "", "TITLE"));
			assertEquals(List.of("BODY"), words(part, "col", "", "BODY"));
			// With type 2 the plain word goes to col/prof, while the field words are stored under
			// col with no profile.
			assertEquals(List.of("of"), words(part, "col", "prof", ""));
			Dics.run(StopwordDicMaker.class, "127.0.0.1", port, "col", "*", "name", 3, plain);
			// Type 3 puts every plain word under the field given as an argument, here "name".
			assertEquals(List.of("of", "the"), words(part, "col", "", "name"));
			// plain words beside field words go to the scope of the type
			assertTrue(Dics.run(StopwordDicMaker.class, "127.0.0.1", port, "*", "*", "*", 1, fields).contains("Success : 3 is imported"));
			assertEquals(List.of("of"), words(part, "", "", ""));
			Dics.run(StopwordDicMaker.class, "127.0.0.1", port, "col", "*", "name", 3, fields);
			assertEquals(List.of("of"), words(part, "col", "", "name"));
		}
		Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "*", "*", "*", 4, plain);
		Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "col", "prof", "*", 5, Dics.file("col", "with"));
		Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "col", "*", "*", 6, fields);
		Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "*", "*", "*", 7, Dics.out("system"));
		Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "col", "prof", "*", 8, Dics.out("col"));
		Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "col", "*", "TITLE", 9, Dics.out("field"));
		// Plain words come back from the table upper-cased.
		assertEquals(List.of("OF", "THE"), Dics.read(Dics.out("system")));
		assertEquals(List.of("WITH"), Dics.read(Dics.out("col")));
		// Field words are exported as WORD,FIELD, one line for each pair; only TITLE was asked
		// for.
		assertEquals(List.of("TITLEWORD,TITLE"), Dics.read(Dics.out("field")));
		assertTrue(Dics.run(StopwordDicMaker.class, "127.0.0.1").contains("StopwordDicMaker : Import or export"));
	}

	@Test
	public void readsPastABlankLine() throws Exception {
		Dics.clear("STOPWORD");
		String file = Dics.file("blank", "of", "", "the");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			Dics.run(StopwordDicMaker.class, "127.0.0.1", standIn.port(0), "*", "*", "*", 1, file);
			assertEquals(List.of("of", "the"), words(part, "", "", ""));
		}
		// The blank line is skipped by the table import too, so the count is 2.
		assertTrue(Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "*", "*", "*", 4, file).contains("Success : 2 is imported"));
		Dics.run(StopwordDicMaker.class, "127.0.0.1", "1", "*", "*", "*", 7, Dics.out("blanks"));
		assertEquals(List.of("OF", "THE"), Dics.read(Dics.out("blanks")));
	}
}
