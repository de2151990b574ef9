/*
 * Shows that a collection's search results are cached on the StandIn server, and that
 * CommandCacheClear, through its main or clearSearchCache, drops that cache. Success returns 1 and
 * an unknown collection returns -1 with an error message. Its main prints a usage line when the
 * arguments are too few.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.standin.SearchPart;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandCacheClearTest {
	@Test
	public void clearsTheSearchCacheOfACollection() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:S:1", CommandSearchRequestTest.DOCS)) {
			CommandSearchRequest search = new CommandSearchRequest("127.0.0.1", standIn.port(0));
			search.request(CommandSearchRequestTest.query("BOOKS", null, 0, 9));
			assertEquals(5, search.getResultSet().getResult(0).getTotalSize());
			((SearchPart) standIn.server.part(SearchPart.class)).markDeleted("BOOKS", new String[] { "B002" });
			// B002 was just marked deleted, yet the count stays at 5 because the cached result is
			// served.
			search.request(CommandSearchRequestTest.query("BOOKS", null, 0, 9));
			assertEquals(5, search.getResultSet().getResult(0).getTotalSize());

			// On success main prints nothing at all.
			assertEquals("", Mains.run(CommandCacheClear.class, "127.0.0.1", String.valueOf(standIn.port(0)), "BOOKS"));
			search.request(CommandSearchRequestTest.query("BOOKS", null, 0, 9));
			// After the clear, the search runs again and no longer counts the deleted B002: 5
			// becomes 4.
			assertEquals(4, search.getResultSet().getResult(0).getTotalSize());

			CommandCacheClear command = new CommandCacheClear("127.0.0.1", standIn.port(0));
			assertEquals(1, command.clearSearchCache("BOOKS"));
			assertEquals(-1, command.clearSearchCache("NOPE"));
			// The failure is kept on the command and read back through getException.
			assertEquals("Unknown collection: NOPE", command.getException().getErrorMessage());
			// With only the host given, main prints its usage line instead of running.
			assertTrue(Mains.run(CommandCacheClear.class, "127.0.0.1").startsWith("$usage : [ADMIN-IP] [ADMIN-PORT] [COLLECTION]"));
		}
	}
}
