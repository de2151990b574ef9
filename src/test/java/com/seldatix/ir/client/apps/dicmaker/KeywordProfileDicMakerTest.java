/*
 * Runs KeywordProfileDicMaker with host, port, collection, type and file; this tool takes no
 * profile argument. Type 1 sends entries to a StandIn server. Types 2, 3 and 4 import into, export
 * from and remove a collection's rows in the KEYWORDPROFILE table; type 4 takes "-" as its file. A
 * second collection, "other", shows that removing one collection leaves the other in place.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.KeywordProfileDictionary;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class KeywordProfileDicMakerTest {
	@Test
	public void importsExportsAndRemovesACollection() throws Exception {
		// "alone" has no comma and is not counted, so 2 are imported; the spaces around the comma
		// in the first line are trimmed, as the map below shows.
		String file = Dics.file("profiles", "laptop , computers", "tv,video", "alone");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			assertTrue(Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", standIn.port(0), "col", 1, file).contains("Success : 2 is imported"));
			// Each keyword maps to a list of its profile words, with the case kept as written.
			assertEquals(Map.of("laptop", List.of("computers"), "tv", List.of("video")), ((KeywordProfileDictionary) part.dictionary("keywordprofile", "col")).getEntries());
		}
		Dics.clear("KEYWORDPROFILE");
		Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "col", 2, file);
		// Rows for "other" are written so the later removal of "col" can be shown to leave them
		// alone.
		Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "other", 2, Dics.file("other", "x,y"));
		assertTrue(Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "col", 3, Dics.out("col")).contains("Success : 2 is exported"));
		// The export writes keyword,word with no spaces, even though the input had them.
		assertEquals(List.of("laptop,computers", "tv,video"), Dics.read(Dics.out("col")));
		// Type 4 deletes col's rows, so the next export finds 0 while "other" still has its 1.
		Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "col", 4, "-");
		assertTrue(Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "col", 3, Dics.out("col")).contains("Success : 0 is exported"));
		assertTrue(Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "other", 3, Dics.out("other")).contains("Success : 1 is exported"));
		assertTrue(Dics.run(KeywordProfileDicMaker.class, "127.0.0.1").contains("KeywordProfileDicMaker : Import or export"));
	}

	@Test
	public void readsPastABlankLine() throws Exception {
		// The blank middle line must be skipped without ending the read, so both tv,video and
		// laptop,computers arrive.
		String file = Dics.file("blank", "laptop,computers", "", "tv,video");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			assertTrue(Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", standIn.port(0), "blank", 1, file).contains("Success : 2 is imported"));
			assertEquals(2, ((KeywordProfileDictionary) part.dictionary("keywordprofile", "blank")).getEntries().size());
		}
		// Removing "blank" first means the count of 2 below comes only from this import.
		Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "blank", 4, "-");
		assertTrue(Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "blank", 2, file).contains("Success : 2 is imported"));
		Dics.run(KeywordProfileDicMaker.class, "127.0.0.1", "1", "blank", 3, Dics.out("blanks"));
		assertEquals(List.of("laptop,computers", "tv,video"), Dics.read(Dics.out("blanks")));
	}
}
