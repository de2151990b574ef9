/*
 * Runs BannedWordDicMaker's main with IP, port, collection, profile, a numeric type and a file.
 * Types 1 and 2 import into a running StandIn, and its DictionaryPart is read to see the words
 * loaded for each scope. With the StandIn closed, types 3 and 4 import on port 1, and types 5 and
 * 6 export to files that are read back.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.BannedWordDictionary;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;

import org.junit.jupiter.api.Test;

public class BannedWordDicMakerTest {
	@Test
	public void importsAndExportsEveryScope() throws Exception {
		Dics.clear("BANNEDWORD");
		String words = Dics.file("banned", "bad word", "Spam", "", "after the empty line");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			String port = String.valueOf(standIn.port(0));
			assertTrue(Dics.run(BannedWordDicMaker.class, "127.0.0.1", port, "*", "NULL", 1, words).contains("Success : 3 is imported"));
			// Words are upper-cased with spaces removed and the empty line skipped, in file order;
			// "bad word" becomes BADWORD.
			assertEquals(List.of("BADWORD", "SPAM", "AFTERTHEEMPTYLINE"), ((BannedWordDictionary) part.dictionary("bannedword", "", "")).getWords());
			Dics.run(BannedWordDicMaker.class, "127.0.0.1", port, "col", "prof", 2, words);
			assertEquals(List.of("BADWORD", "SPAM", "AFTERTHEEMPTYLINE"), ((BannedWordDictionary) part.dictionary("bannedword", "col", "prof")).getWords());
		}
		assertTrue(Dics.run(BannedWordDicMaker.class, "127.0.0.1", "1", "*", "*", 3, words).contains("Success : 3 is imported"));
		Dics.run(BannedWordDicMaker.class, "127.0.0.1", "1", "col", "prof", 4, Dics.file("other", "zeta", "", "alpha"));
		assertTrue(Dics.run(BannedWordDicMaker.class, "127.0.0.1", "1", "*", "*", 5, Dics.out("system")).contains("Success : 3 is exported"));
		// The export comes back sorted, and the words imported by type 4 for col/prof do not
		// appear in the system scope.
		assertEquals(List.of("AFTERTHEEMPTYLINE", "BADWORD", "SPAM"), Dics.read(Dics.out("system")));
		Dics.run(BannedWordDicMaker.class, "127.0.0.1", "1", "col", "prof", 6, Dics.out("col"));
		assertEquals(List.of("ALPHA", "ZETA"), Dics.read(Dics.out("col")));
		// Too few arguments print the usage text.
		assertTrue(Dics.run(BannedWordDicMaker.class, "127.0.0.1", "1").contains("BannedWordDicMaker : Import or export"));
	}
}
