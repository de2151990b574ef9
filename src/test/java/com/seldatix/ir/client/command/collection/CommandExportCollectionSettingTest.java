/*
 * Tests CommandExportCollectionSetting. SHOP is built with an index, a DB watcher and a profile,
 * then exported as a map from file name to bytes. The collection and watcher files are UTF-8 XML,
 * and profile files are read back with Transmitable.readFrom. Exporting an unknown collection
 * throws ClassCastException from sendCommand.
 */
package com.seldatix.ir.client.command.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.CommandDBWatcher;
import com.seldatix.ir.client.command.profile.CommandProfile;
import com.seldatix.ir.common.msg.collection.ProfileInfo;
import com.seldatix.ir.common.msg.ext.body.setting.ExportCollectionSettingFiles;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.Transmitable;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

public class CommandExportCollectionSettingTest {
	@Test
	public void exportsTheSettingFilesOfTheCollection() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandCollection command = new CommandCollection("127.0.0.1", standIn.port(0), "admin");
			assertTrue(command.addCollection("SHOP", "shop", "S1", false));
			// Reuses the command's own client field, so the index editor shares its connection.
			assertTrue(new CommandIndexSetting(command.client, "admin", "SHOP").addIndex("IDX", "S1", "", "KOREAN", 1, new String[0], false,
					false, false, false, 1f));

			assertTrue(new CommandDBWatcher("127.0.0.1", standIn.port(0), "admin").addDBWatcherSetting("SHOP", "W1", "orders", "erp", "F1", "INFO"));
			assertTrue(new CommandProfile("127.0.0.1", standIn.port(0)).addProfile("SHOP", "FAST", CommandCollectionTest.profile(new ProfileInfo(), "fast")));

			ExportCollectionSettingFiles files = new CommandExportCollectionSetting("127.0.0.1", standIn.port(0), "admin", "SHOP").sendCommand();
			// SHOP.profile is exported beside SHOP.profile.FAST, though only FAST was added.
			assertEquals("[SHOP.xml, SHOP.dbwatcher.W1.xml, SHOP.profile, SHOP.profile.FAST]", files.getFiles().keySet().toString());
			String xml = new String((byte[]) files.getFiles().get("SHOP.xml"), "UTF-8");
			assertTrue(xml.contains("<id>SHOP</id>") && xml.contains("<extractor>KOREAN</extractor>"), xml);
			xml = new String((byte[]) files.getFiles().get("SHOP.dbwatcher.W1.xml"), "UTF-8");
			assertTrue(xml.contains("<dataSourceID>erp</dataSourceID>"), xml);
			// Profile files are Transmitable bytes, not XML, so they are decoded through readFrom.
			ProfileInfo fast = (ProfileInfo) Transmitable.readFrom(new ByteArrayInputStream((byte[]) files.getFiles().get("SHOP.profile.FAST")));
			assertEquals("fast", fast.getOption("ranking"));
			assertThrows(ClassCastException.class,
					() -> new CommandExportCollectionSetting("127.0.0.1", standIn.port(0), "admin", "NONE").sendCommand());
		}
	}
}
