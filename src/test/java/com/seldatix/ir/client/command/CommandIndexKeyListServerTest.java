package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandIndexKeyListServerTest {
	@Test
	public void listsTheTermsOfAnIndex() throws Exception {
		try (StandIn standIn = StandIn.startFixed(CommandSearchRequestTest.DOCS)) {
			assertEquals("학술\n학습\n", Mains.run(CommandIndexKeyListServer.class));
		}
	}

	@Test
	public void listsFromTheKeywordOnAtMostTheCountAsked() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", CommandSearchRequestTest.DOCS)) {
			CommandIndexKeyListServer command = new CommandIndexKeyListServer("127.0.0.1", standIn.port(0));
			// Listing starts at the given keyword and continues in term order past terms that do
			// not share it. From "언" with a count of 3, that gives "언어", "엔진" and "엔진의".
			assertEquals(1, command.getIndexKeyList("BOOKS", "IDX_ALL", "언", 3));
			assertArrayEquals(new String[] { "언어", "엔진", "엔진의" }, command.getKeyList());
			// An empty keyword starts at the first term; the count of 10 is more than the four
			// authors.
			assertEquals(1, command.getIndexKeyList("BOOKS", "AUTHOR", "", 10));
			assertArrayEquals(new String[] { "김철수", "박민수", "이영희", "최지훈" }, command.getKeyList());
			// A keyword after every term still succeeds, with an empty list.
			assertEquals(1, command.getIndexKeyList("BOOKS", "IDX_TITLE", "힣", 10));
			assertEquals(0, command.getKeyList().length);
			assertEquals(-100, command.getIndexKeyList("NOPE", "IDX_TITLE", "", 10));
			assertEquals("Unknown collection: NOPE", command.getException().getErrorMessage());
		}
		// Nothing listens on port 1, so the call fails below -100 rather than with the server's
		// -100.
		CommandIndexKeyListServer closed = new CommandIndexKeyListServer("127.0.0.1", 1);
		assertTrue(closed.getIndexKeyList("BOOKS", "IDX_TITLE", "", 10) < -100);
	}
}
