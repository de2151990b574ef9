/*
 * Adds a data source through CommandDataSourceSetting, then reads settings back through
 * CommandSetting. The source is absent until applySetting2 is called and present afterwards. The
 * test also checks the number of latest settings and the result of a mock request. An unknown
 * setting name must make requestAdminSetting throw IRException.
 */
package com.seldatix.ir.client.setting.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.CommandDataSourceSetting;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.SettingT;
import com.seldatix.ir.common.setting.manager.DataSourceSettingManager;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandSettingTest {
	@Test
	public void handsOutTheAppliedSettings() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "sm=0")) {
			CommandDataSourceSetting dataSources = new CommandDataSourceSetting("127.0.0.1", standIn.port(0), "admin");
			dataSources.addDataSourceSetting("erp", "org.mariadb.jdbc.Driver", "jdbc:mariadb://127.0.0.1/erp", "reader", "pw", "ERP");
			CommandSetting command = new CommandSetting("127.0.0.1", standIn.port(0));

			// Settings come back in the order asked for: datasource at index 0, broker at index 1.
			SettingT[] before = command.requestSetting("127.0.0.1", new String[] { "datasource", "broker" });
			assertEquals("broker", before[1].getName());
			// Before it is applied, the added source does not appear in the settings handed out.
			assertNull(((DataSourceSettingManager) before[0].getSetting()).get("erp"));
			assertTrue(dataSources.applySetting2());
			SettingT[] after = command.requestAdminSetting(new String[] { "datasource" });
			assertNotNull(((DataSourceSettingManager) after[0].getSetting()).get("erp"));
			assertEquals(5, command.requestLastedSetting().length);
			assertEquals(1, command.requestMock("mock", new String[] { "log" }));

			// An unknown name among the requested ones makes the whole request throw IRException.
			assertThrows(IRException.class, () -> command.requestAdminSetting(new String[] { "log", "nothing" }));
		}
	}
}
