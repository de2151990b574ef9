/*
 * Checks that a CFRecommend request on BOOKS returns -1 with no result set until
 * runCFRecommendMake has built its model, and returns 1 with a result set afterwards. The maker
 * returns false for an unknown collection. A CommandStatus on the same server then reports the
 * last maker run.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.protocol.repository.CFRecommendReq;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandCFRecommendTest {
	@Test
	public void simulatesOnceTheModelIsMade() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", CommandSearchRequestTest.DOCS, "collections=BOOKS")) {
			CommandCFRecommend command = new CommandCFRecommend(new AdminServerClient("127.0.0.1", standIn.port(0)));
			// Before any model is made, the request fails and leaves the result set null.
			assertEquals(-1, command.request("BOOKS", new CFRecommendReq()));
			assertNull(command.getCFResultSet());
			// An unknown collection makes the maker return false; BOOKS succeeds.
			assertFalse(command.runCFRecommendMake("NOPE"));
			assertTrue(command.runCFRecommendMake("BOOKS"));
			// the recommend status tells the last run of the maker
			CommandStatus status = new CommandStatus("127.0.0.1", standIn.port(0));
			assertEquals(0, status.requestRecommendSystemStatus("BOOKS"));
			// The status text's tail shows the run succeeded, with an item count of 5.
			assertTrue(status.getRecommendSystemStatus().toString().endsWith(" success=true items=5]"), status.getRecommendSystemStatus().toString());
			assertEquals(1, command.request("BOOKS", new CFRecommendReq()));
			assertNotNull(command.getCFResultSet());
			// A collection with no model still gives -1 after BOOKS's model exists.
			assertEquals(-1, command.request("test", new CFRecommendReq()));
		}
	}
}
