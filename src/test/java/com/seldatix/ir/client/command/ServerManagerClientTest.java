/*
 * Checks ServerManagerClient, which registers servers with the ServerManagers listed in
 * ClientProperties and starts or stops them. A server is added, refused a second time, started and
 * stopped singly and as active servers, then removed, after which start and remove throw. The
 * second test lists two ServerManagers and shows a removal succeeds once and then throws.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.standin.ServerManagerPart;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class ServerManagerClientTest {
	@Test
	public void registersStartsAndStopsServersAtEveryServerManager() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "sm=0")) {
			int sm = standIn.port(1);
			ClientProperties properties = new ClientProperties(new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(0)) },
					new Object[] { new Object[] { "127.0.0.1", Integer.valueOf(sm) } }, "/tmp");
			ServerManagerClient client = new ServerManagerClient(properties);
			ServerManagerPart part = (ServerManagerPart) standIn.server.part(ServerManagerPart.class);

			assertTrue(client.isAlive("127.0.0.1", sm));
			// Group 83 is the character code of 'S', so the registry key is "S1", the form
			// CommandServerSettingTest reads after adding with 'S'.
			client.add(83, 1, "127.0.0.1", 7777, "search1", "S1_");
			ServerManagerPart.Server added = (ServerManagerPart.Server) part.getServers().get("S1");
			assertEquals("search1", added.name);
			assertEquals(7777, added.port);
			// Adding the same group and id again throws IRException.
			assertThrows(IRException.class, () -> client.add(83, 1, "127.0.0.1", 7777, "search1", "S1_"));

			client.start("127.0.0.1", 83, 1);
			assertTrue(added.running);
			client.stop("127.0.0.1", 83, 1);
			assertFalse(added.running);
			// startActiveServers and stopActiveServers change the registered server's running flag
			// just as the single calls did.
			client.startActiveServers();
			assertTrue(added.running);
			client.stopActiveServers();
			assertFalse(added.running);

			client.remove(83, 1);
			assertFalse(part.getServers().containsKey("S1"));
			assertThrows(IRException.class, () -> client.start("127.0.0.1", 83, 1));
			assertThrows(IRException.class, () -> client.remove(83, 1));
		}
	}

	@Test
	public void eachServerManagerKeepsItsOwnServers() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "sm=0", "sm=0")) {
			ClientProperties properties = new ClientProperties(new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(0)) }, new Object[] {
					new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(1)) }, new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(2)) } }, "/tmp");
			ServerManagerClient client = new ServerManagerClient(properties);
			// 'B' is a char widened to int, the same way the group is given as 83 in the first
			// test.
			client.add('B', 4, "127.0.0.1", 7004, "broker4", "B4_");
			client.remove('B', 4);
			assertThrows(IRException.class, () -> client.remove('B', 4));
		}
	}
}
