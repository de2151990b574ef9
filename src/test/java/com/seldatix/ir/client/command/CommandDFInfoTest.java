/*
 * Tests the document-frequency command in two ways. Through its main, the output is one
 * "[keyword][count]" line per keyword, an "[ERROR]" block for an unknown collection, and a message
 * when arguments are missing. Through request and getResult, it checks counts after a document has
 * been marked deleted.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.standin.SearchPart;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandDFInfoTest {
	@Test
	public void printsTheDocumentFrequencyOfEachKeyword() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:S:1", CommandSearchRequestTest.DOCS)) {
			String port = String.valueOf(standIn.port(0));
			// A keyword that matches nothing is still printed, with a count of 0.
			assertEquals("[학술][2]\n[연구][2]\n[없음][0]\n", Mains.run(CommandDFInfo.class, "127.0.0.1", port, "BOOKS", "IDX_ALL", "학술", "연구", "없음"));
			assertTrue(Mains.run(CommandDFInfo.class, "127.0.0.1", port, "NOPE", "TITLE", "학술").startsWith("[ERROR]\nUnknown collection: NOPE\n"));
			// With no keyword after the field, main prints the argument message instead of
			// querying.
			assertTrue(Mains.run(CommandDFInfo.class, "127.0.0.1", port, "BOOKS", "TITLE").startsWith("Not enough arguments."));
		}
	}

	@Test
	public void countsOnlyDocumentsNotDeletedThatHaveEveryWord() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:S:1", CommandSearchRequestTest.DOCS)) {
			((SearchPart) standIn.server.part(SearchPart.class)).markDeleted("BOOKS", new String[] { "B001" });
			CommandDFInfo command = new CommandDFInfo("127.0.0.1", standIn.port(0));
			// A keyword holding several words counts only the documents that contain all of them.
			// Here only "연구" is still found once, and the result arrays keep the keywords in
			// request order.
			assertEquals(1, command.request("BOOKS", "CONTENT", new String[] { "연구", "학술 논문", "논문 자바" }));
			assertArrayEquals(new int[] { 1, 0, 0 }, command.getResult().getDfs());
			assertArrayEquals(new String[] { "연구", "학술 논문", "논문 자바" }, command.getResult().getKeywords());
		}
	}
}
