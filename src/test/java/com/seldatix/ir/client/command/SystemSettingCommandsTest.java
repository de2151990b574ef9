/*
 * Tests the client commands that read, change and apply system-wide settings: brokers, failover,
 * data sources and logging. Each test reads a setting through its command, changes it, checks the
 * change with a later read or a new command, and then applies it. A new StandIn server backs each
 * test, so every test starts from that server's own starting settings.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.broker.Broker;
import com.seldatix.ir.common.setting.broker.BrokerSetting;
import com.seldatix.ir.common.setting.broker.Collection;
import com.seldatix.ir.common.setting.manager.LogSettingManager;
import com.seldatix.ir.test.StandIn;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Broker, failover, data-source and log settings: read, save, apply. */
public class SystemSettingCommandsTest {
	private StandIn standIn;
	private AdminServerClient client;

	/**
	 * Runs before each test and pairs with stop(), so a change made in one test never reaches the
	 * next.
	 */
	@BeforeEach
	public void start() throws Exception {
		standIn = StandIn.start("engine=0:A:0:admin", "engine=0:S:1:search1", "sm=0");
		// The failover, data-source and log commands share this client, while the broker and first
		// data-source command open their own connection from the host and port(0).
		client = new AdminServerClient("127.0.0.1", standIn.port(0));
	}

	@AfterEach
	public void stop() throws Exception {
		standIn.close();
	}

	@Test
	public void savesAndAppliesTheBrokers() throws Exception {
		CommandBrokerSetting command = new CommandBrokerSetting("127.0.0.1", standIn.port(0));
		// The broker list starts empty, so the single broker read after saving can only come from
		// the XML below.
		assertTrue(command.getSetting().getBroker().isEmpty());
		// JAXB builds the setting from inline XML: one broker "all" holding one collection "news".
		BrokerSetting union = JAXB.unmarshal(new StringReader(
				"<brokerSetting><broker><id>all</id><collection><collectionId>news</collectionId></collection></broker></brokerSetting>"),
				BrokerSetting.class);
		assertTrue(command.modifySetting(union));
		// The broker and collection lists hold untyped elements, hence the casts.
		Broker broker = (Broker) command.getSetting().getBroker().get(0);
		assertEquals("all", broker.getId());
		assertEquals("news", ((Collection) broker.getCollection().get(0)).getCollectionId());
		assertTrue(command.applySetting());
	}

	@Test
	public void savesAndAppliesTheFailoverSetting() throws Exception {
		CommandFailoverSetting command = new CommandFailoverSetting(client, "admin");
		assertNotNull(command.getFailoverSetting());
		// The server list is read along with the failover setting and holds two groups here.
		assertEquals(2, command.getServerListSetting().getGroup().size());
		// search1 is a server name the StandIn was started with, so this candidate is accepted.
		assertTrue(command.modify(3000L, 3, false, true, 1000, new String[] { "search1" }, new String[] { "1" }, false, false));
		assertEquals("search1", command.getFailoverSetting().getCandidateServers()[0]);
		assertTrue(command.apply());

		// a candidate the servers do not know is refused and the saved setting stays
		assertFalse(command.modify(3000L, 3, false, true, 1000, new String[] { "search9" }, new String[] { "1" }, false, false));
		// The refused modify returned false and left the earlier candidate in place.
		assertEquals("search1", command.getFailoverSetting().getCandidateServers()[0]);
	}

	@Test
	public void addsModifiesAndRemovesDataSources() throws Exception {
		CommandDataSourceSetting command = new CommandDataSourceSetting("127.0.0.1", standIn.port(0), "admin");
		// The same id is added and then modified before one applySetting2 call applies both.
		assertTrue(command.addDataSourceSetting("erp", "org.mariadb.jdbc.Driver", "jdbc:mariadb://127.0.0.1/erp", "reader", "pw", "ERP"));
		assertTrue(command.modifyDataSourceSetting("erp", "org.mariadb.jdbc.Driver", "jdbc:mariadb://127.0.0.1/erp2", "reader", "pw", "ERP 2"));
		assertTrue(command.applySetting2());

		// A second command on the shared client reads what the server holds, not the first
		// command's copy.
		CommandDataSourceSetting again = new CommandDataSourceSetting(client, "admin");
		assertEquals("jdbc:mariadb://127.0.0.1/erp2", again.getDataSourceSetting("erp").getUrl());
		assertEquals("ERP 2", again.getDataSourceSetting("erp").getDesc());
		// A duplicate add throws IRException instead of returning false.
		assertThrows(IRException.class, () -> again.addDataSourceSetting("erp", "d", "u", "r", "p", "twin"));
		assertTrue(again.removeDataSourceSetting("erp"));
		assertThrows(IRException.class, () -> again.removeDataSourceSetting("erp"));
		assertThrows(IRException.class, () -> again.modifyDataSourceSetting("erp", "d", "u", "r", "p", "gone"));
		// No apply follows the removal, yet a new command finds no data sources, so the removal
		// takes effect by itself.
		assertTrue(new CommandDataSourceSetting(client, "admin").getAllDataSourceSettings().isEmpty());
	}

	@Test
	public void savesAndAppliesTheLogSetting() throws Exception {
		CommandLogSetting command = new CommandLogSetting(client);
		LogSettingManager manager = command.getSettingManager();
		assertNotNull(manager);
		// The manager is saved back unchanged, so this checks the save and apply round trip, not
		// any value.
		assertTrue(command.modifySetting(manager));
		assertTrue(command.applySetting());
	}
}
