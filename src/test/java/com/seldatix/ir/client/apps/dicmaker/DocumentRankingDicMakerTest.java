/*
 * Runs DocumentRankingDicMaker through Dics.run with the arguments host, port, collection,
 * profile, type and file, then checks what it prints and what it stores. Type 1 sends the parsed
 * file to a StandIn server, and the result is read back from that server's DictionaryPart. Types 2
 * and 3 import into and export from the tables that Dics.clear empties first. They pass port "1"
 * because no server is running for them. The second test imports the same file twice under a named
 * profile and still exports three rankings.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.DocumentRankingDictionary;
import com.seldatix.ir.common.msg.dictionary.DocumentRankingElement;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class DocumentRankingDicMakerTest {
	private static final String[] LINES = { "tv,d1,1,1,0,0", "tv,d2,2,5,1700000000000,1800000000000", "tv,d9,1", "", "phone,d3,3,0,0,0" };

	@Test
	public void importsAndExportsACollection() throws Exception {
		String file = Dics.file("documents", LINES);
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			String printed = Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", standIn.port(0), "col", "prof", 1, file);
			// The printed text is also passed as the failure message, so the tool's output shows
			// up when the check fails.
			assertTrue(printed.contains("Keyword List is too short, Keyword : tv") && printed.contains("Success : 3 is imported."), printed);
			// one element for each run of lines with the same keyword
			List elements = ((DocumentRankingDictionary) part.dictionary("documentranking", "col", "prof")).getElements();
			assertEquals(2, elements.size());
			// The first element holds d1 and d2 for tv; d9 is missing because its line was
			// rejected.
			assertArrayEquals(new String[] { "d1", "d2" }, ((DocumentRankingElement) elements.get(0)).getDocIDs());
		}
		Dics.clear("DOCUMENT_RANKING", "DOCUMENT_RANKING_KEYWORD");
		// with no profile an import replaces the collection's rankings
		Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1", "col", "*", 2, file);
		// This is the second import of the same file, and it still reports 2 keywords and 3
		// rankings; the export that follows finds only 3, so the rows were replaced rather than
		// added.
		assertTrue(Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1", "col", "*", 2, file).contains("Keywords : 2, DocumentRankings : 3 inserted..."));
		assertTrue(Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1", "col", "*", 3, Dics.out("out")).contains("Success : Keyword 2 and DocumentRankings 3 is exported."));
		// Comparing as TreeSets ignores the order in which the export writes its lines.
		assertEquals(new TreeSet(List.of(LINES[0], LINES[1], LINES[4])), new TreeSet(Dics.read(Dics.out("out"))));
		// A collection of "*" is rejected, so the "-" file argument is never used.
		assertTrue(Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1", "*", "*", 3, "-").contains("Collection name is null or '*'."));
		// With too few arguments the tool prints its usage text.
		assertTrue(Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1").contains("DocumentRankingDicMaker : Import or export"));
	}

	@Test
	public void importReplacesANamedProfile() throws Exception {
		String file = Dics.file("documents", LINES);
		Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1", "col", "named", 2, file);
		// The repeated import under "named" must not double the rows: the export below still
		// counts 3.
		Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1", "col", "named", 2, file);
		assertTrue(Dics.run(DocumentRankingDicMaker.class, "127.0.0.1", "1", "col", "named", 3, Dics.out("named")).contains("Success : Keyword 2 and DocumentRankings 3 is exported."));
	}
}
