/*
 * Checks that CommandSearchTrial returns 1 and no exception for a known collection, and -1 with
 * the server's error message for an unknown one.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandSearchTrialTest {
	@Test
	public void triesASearchOnACollection() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", CommandSearchRequestTest.DOCS)) {
			CommandSearchTrial command = new CommandSearchTrial(new AdminServerClient("127.0.0.1", standIn.port(0)));
			assertEquals(1, command.searchTrial("BOOKS"));
			assertNull(command.getException());
			// CommandSearchRequest answers -100 for the same unknown collection; this command
			// answers -1.
			assertEquals(-1, command.searchTrial("NOPE"));
			assertEquals("Unknown collection: NOPE", command.getException().getErrorMessage());
		}
	}
}
