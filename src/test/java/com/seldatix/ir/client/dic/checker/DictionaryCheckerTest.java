/*
 * Feeds in-memory lines to each DictionaryChecker subclass and checks the four counts of the
 * DictionaryCheckResult it returns. The second test sets the last constructor flag to true, so the
 * checker also builds a per-line message, and that message is compared in full. Every checker
 * reads its input through the small lines helper, one line per call.
 */
package com.seldatix.ir.client.dic.checker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.ir.util.common.StringLineReader;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

public class DictionaryCheckerTest {
	static StringLineReader lines(String... lines) {
		// The readLine method reference serves as the StringLineReader, so it returns null at the
		// end of the text, as BufferedReader does.
		return new BufferedReader(new StringReader(String.join("\n", lines)))::readLine;
	}

	/**
	 * Total is taken as the number of lines passed in, so no case here may contain a blank line,
	 * since blank lines are not counted.
	 */
	static void assertCheck(String kind, Function<StringLineReader, DictionaryChecker> checker, int normal, int errors, int duplications,
			String... lines) throws Exception {
		DictionaryCheckResult result = checker.apply(lines(lines)).check();
		assertEquals(lines.length, result.getTotal(), kind);
		assertEquals(normal, result.getNormal(), kind);
		assertEquals(errors, result.getErrors(), kind);
		assertEquals(duplications, result.getDuplications(), kind);
	}

	@Test
	public void eachKindCountsGoodBadAndDuplicateLines() throws Exception {
		// good lines, one badly formed line, one duplicate of the first line's key
		assertCheck("banned word", r -> new BannedWordChecker(r, ",", false), 2, 1, 1, "FOO", "BAR", "bad word", "FOO");
		assertCheck("stopword", r -> new StopwordChecker(r, ",", false), 2, 1, 1, "THE", "A,TITLE", "bad word", "THE");
		// The fourth line differs from the first in case and in its second field, yet it counts as
		// a duplicate. So keys are compared without case, on the first field only. LONELY has no
		// second field and is the error.
		assertCheck("thesaurus", r -> new ThesaurusChecker(r, ",", false), 2, 1, 1, "CAR,AUTO", "BIKE,CYCLE", "LONELY", "car,vehicle");
		assertCheck("recommend", r -> new RecommendChecker(r, ",", false), 2, 1, 1, "CAR,AUTO", "BIKE,CYCLE", "LONELY", "car,vehicle");
		// The third line is the error: its fifth field is a dashed date, where the second line has
		// 14 digits. The fourth line repeats the first keyword in lower case.
		assertCheck("redirect", r -> new RedirectChecker(r, ",", false), 2, 1, 1, "SALE,SHOES,http://a/,kim",
				"NEWS,TODAY,http://b/,lee,20240101000000,0", "MAP,ROAD,http://c/,park,2024-01-01", "sale,BOOTS,http://d/,kim");
		assertCheck("keyword profile", r -> new KeywordProfileChecker(r, ",", false), 2, 1, 1, "CAR,AUTOS", "BIKE,SPORTS", "LONELY",
				"car,OTHER");
		assertCheck("user dic", r -> new UserDicChecker(r, ",", false), 2, 1, 1, "NEWWORD", "OTHER", "bad word", "NEWWORD");
		// A word of 51 characters is the rejected line.
		assertCheck("user cn dic", r -> new UserCnDicChecker(r, ",", false), 2, 1, 1, "中文", "词典", "x".repeat(51), "中文");
		// the ranking dictionaries take a keyword on several lines: no duplication is counted
		assertCheck("category ranking", r -> new CategoryRankingChecker(r, ",", false), 3, 1, 0, "car,title,A01,1,1,0,0,1,U",
				"bike,title,B01,2,5,0,0,0,S", "car,title,A02,4,1,0,0,1,U", "car,title,A01,1,1,0,0,1,U");
		assertCheck("document ranking", r -> new DocumentRankingChecker(r, ",", false), 3, 1, 0, "car,doc1,1,1,0,0", "bike,doc2,2,1,0,0",
				"car,doc3,9,1,0,0", "car,doc1,1,1,0,0");
	}

	@Test
	public void errorCommentNamesTheFileLines() throws Exception {
		// blank lines are not counted but keep the line numbers; a line that starts with the delimiter has no key
		DictionaryCheckResult result = new BannedWordChecker(lines("FOO", "", "bad word", ",BAR", "BAR", "FOO"), ",", true).check();
		assertEquals(5, result.getTotal());
		assertEquals(2, result.getNormal());
		assertEquals(2, result.getErrors());
		assertEquals(1, result.getDuplications());
		// Each entry ends with a newline, the last one included, and entries keep file order. The
		// rejected ",BAR" does not make the later BAR a duplicate.
		assertEquals("3:FORMAT_ERROR bad word\n4:FORMAT_ERROR ,BAR\n6:DUPLICATION FOO\n", result.getResultMessage());
	}
}
