/*
 * Drives CommandServerSetting, which keeps engine server entries in step between the admin server,
 * reached through its adCommand, and the ServerManager registry. A server is added, started
 * through ServerManagerClient, applied, modified with two argument lists, applied again and
 * removed, and the registry held by ServerManagerPart is checked after each step. The other tests
 * cover the admin server's own list, where a removal takes effect there even when the
 * ServerManager then refuses, and the cases the servers reject: a reused name, a server not
 * running, a different port and an unknown id.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.common.setting.serversetting.ServerSetting;
import com.seldatix.ir.standin.ServerManagerPart;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.common.SettingUtil;

import java.util.Map;

import org.junit.jupiter.api.Test;

public class CommandServerSettingTest {
	/**
	 * Builds client properties with the admin address at port(0) and one server manager at
	 * port(2); CommandSystemManagementTest reuses it with the same three start entries.
	 */
	static ClientProperties properties(StandIn standIn) {
		return new ClientProperties(new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(0)) },
				new Object[] { new Object[] { "127.0.0.1", Integer.valueOf(standIn.port(2)) } }, "/tmp");
	}

	/**
	 * Serializes a ServerSetting with the settings package name and decodes the bytes as UTF-8, so
	 * assertions can search the XML for elements.
	 */
	private static String xml(ServerSetting setting) throws Exception {
		return new String(SettingUtil.getBytes(setting, "com.seldatix.ir.common.setting.serversetting"), "UTF-8");
	}

	@Test
	public void addsModifiesAppliesAndRemovesAnEngineServer() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "engine=0:S:1:search1", "sm=0")) {
			Map registry = ((ServerManagerPart) standIn.server.part(ServerManagerPart.class)).getServers();
			CommandServerSetting command = new CommandServerSetting(properties(standIn));

			// search1 already exists, so the new server gets id 2 and is registered at the
			// ServerManager under "S2", the group letter followed by the id.
			int id = command.add('S', "127.0.0.1", 17001, "search2", "S2_", "second searcher");
			assertEquals(2, id);
			assertEquals("search2", ((ServerManagerPart.Server) registry.get("S2")).name);
			assertEquals(2, command.getServerList().getGroup().size());
			// Lookup by name ignores case: "SEARCH2" finds the server added as "search2".
			assertEquals("127.0.0.1", command.getServer("SEARCH2").getIp());
			assertEquals("search2", command.adCommand.getServerInfo('S', 2).getName());
			assertTrue(xml(command.getServerSetting("search2")).contains("<myServerId>2</myServerId>"));

			// The server is started at the ServerManager first; applyAdd on a server that is not
			// running fails, as refusesWhatTheServersDoNotAllow shows.
			new ServerManagerClient(properties(standIn)).start("127.0.0.1", 'S', 2);
			assertTrue(command.applyAdd('S', 2, "search2", "127.0.0.1", 17001, "S2_"));

			// This overload takes a check alive timeout (3000) and a work cache size ("256M"),
			// which the XML below holds as checkAliveTimeout and workCacheSize.
			assertTrue(command.modify('S', 2, "127.0.0.1", 17001, "search2", "S2_", "resized", 5000, 10000, 0, 0, 0, 60000L, 60000L,
					30000L, 3000L, 40, 20, 86400000L, "256M", "128M", "0", 0));
			String resized = xml(command.getServerSetting("search2"));
			assertTrue(resized.contains("<workCacheSize>256M</workCacheSize>") && resized.contains("<checkAliveTimeout>3000</checkAliveTimeout>"));
			// The second overload takes a boolean after the description and ends with the value
			// that appears as maxThread (4); changing the port to 17002 also updates the
			// ServerManager registry entry.
			assertTrue(command.modify('S', 2, "127.0.0.1", 17002, "search2", "S2_", "patched", true, 5000, 10000, 0, 0, 0, 60000L, 60000L,
					99999L, 40, 20, 86400000L, "256M", "128M", "0", 0, "2.0", 2, true, 7, 4));
			String patched = xml(command.getServerSetting("search2"));
			assertTrue(patched.contains("<description>patched</description>") && patched.contains("<maxThread>4</maxThread>"));
			assertEquals(17002, ((ServerManagerPart.Server) registry.get("S2")).port);
			assertTrue(command.applyModify('S', 2, "search2"));
			assertTrue(command.apply());

			// Removal drops the server from the admin list and from the ServerManager registry.
			assertTrue(command.remove('S', 2));
			assertNull(command.getServer("search2"));
			assertFalse(registry.containsKey("S2"));
		}
	}

	@Test
	public void theAdminServerKeepsItsOwnServerList() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "engine=0:S:1:search1", "sm=0")) {
			CommandServerSetting command = new CommandServerSetting(properties(standIn));
			CommandAdminServerSetting admin = command.adCommand;
			// The admin command adds the server on its own list only and returns a setting with id
			// 2, the next after search1.
			assertEquals(2, admin.addServer('S', "127.0.0.1", 17008, "search8", "S8_", "eighth", 5000, 10000, 0, 0, 0, 60000L, 60000L, 30000L, 20, 20,
					86400000L, "128M", "128M", "0", 0, "", 1, false, 5).getServerID());
			assertEquals("127.0.0.1", admin.getServer("search8").getIp());
			assertEquals("search8", admin.getServerInfo('S', 2).getName());
			// An unknown name gives null rather than an exception.
			assertNull(admin.getServerSetting("search9"));

			// the ServerManager never had it: it leaves the admin server's list, then the ServerManager refuses
			assertThrows(IRException.class, () -> command.remove('S', 2));
			assertNull(admin.getServer("search8"));
			// The admin command's own remove takes search1 off the admin list without throwing.
			admin.remove('S', 1);
			assertNull(admin.getServer("search1"));
		}
	}

	@Test
	public void refusesWhatTheServersDoNotAllow() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "engine=0:S:1:search1", "sm=0")) {
			Map registry = ((ServerManagerPart) standIn.server.part(ServerManagerPart.class)).getServers();
			CommandServerSetting command = new CommandServerSetting(properties(standIn));

			// a name already used, in any case, gives no id and no registration at the ServerManager
			assertEquals(-1, command.add('S', "127.0.0.1", 17003, "SEARCH1", "S3_", "twin"));
			// The registry size stays at 2, the count it had before the refused add.
			assertEquals(2, registry.size());

			// an added server that is not running, or is registered elsewhere, does not take its setting
			int id = command.add('S', "127.0.0.1", 17003, "search3", "S3_", "third");
			// search3 was never started at the ServerManager, so applyAdd fails and the reason is
			// stored under the server's name in getExceptions.
			assertFalse(command.applyAdd('S', id, "search3", "127.0.0.1", 17003, "S3_"));
			assertEquals("The server is not running.", command.getExceptions().get("search3"));
			// Port 17099 differs from the 17003 the server was added with, so this applyAdd is
			// refused as well.
			assertFalse(command.applyAdd('S', id, "search3", "127.0.0.1", 17099, "S3_"));
			// apply also reports false after these failed adds.
			assertFalse(command.apply());

			// the receive sync timeout is kept for search servers
			command.modify('S', id, "127.0.0.1", 17003, "search3", "S3_", "third", false, 5000, 10000, 0, 0, 0, 60000L, 60000L, 99999L,
					20, 20, 86400000L, "128M", "128M", "0", 0, "", 1, false, 5, 1);
			// The 99999 passed for the receive sync timeout is not written; the XML still holds
			// 30000.
			assertTrue(xml(command.getServerSetting("search3")).contains("<receiveSyncTimeout>30000</receiveSyncTimeout>"));

			// Id 9 was never added, so modify reports false and removing it from the admin command
			// throws IRException.
			assertFalse(command.modify('S', 9, "127.0.0.1", 17009, "none", "", "", 0, 0, 0, 0, 0, 0L, 0L, 0L, 0L, 0, 0, 0L, "", "", "", 0));
			assertThrows(IRException.class, () -> command.adCommand.remove('S', 9));
		}
	}
}
