/*
 * Checks CommandSystemManagement's server lists and its stop and start calls against an admin
 * server, one search server and one ServerManager. The simple list has a DataT per server with no
 * alive field, while the full list carries alive as a BooleanT that follows stop and start.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

import org.junit.jupiter.api.Test;

public class CommandSystemManagementTest {
	@Test
	public void listsStopsAndStartsTheServers() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "engine=0:S:1:search1", "sm=0")) {
			CommandSystemManagement command = new CommandSystemManagement(CommandServerSettingTest.properties(standIn));

			Transmitable[] simple = command.getServerListSimple();
			// Two servers are listed, with search1 at index 1.
			assertEquals(2, simple.length);
			assertEquals("search1", ((StringT) ((DataT) simple[1]).get("name")).value);
			assertNull(((DataT) simple[1]).get("alive"));

			command.stop("127.0.0.1", 'S', 1);
			assertFalse(((BooleanT) ((DataT) command.getServerList()[1]).get("alive")).value);
			command.start("127.0.0.1", 'S', 1);
			assertTrue(((BooleanT) ((DataT) command.getServerList()[1]).get("alive")).value);
		}
	}
}
