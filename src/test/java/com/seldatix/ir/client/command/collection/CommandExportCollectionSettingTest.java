package com.seldatix.ir.client.command.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.ext.body.setting.ExportCollectionSettingFiles;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandExportCollectionSettingTest {
	@Test
	public void exportsTheSettingFileOfTheCollection() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandCollection command = new CommandCollection("127.0.0.1", standIn.port(0), "admin");
			assertTrue(command.addCollection("SHOP", "shop", "S1", false));
			assertTrue(new CommandIndexSetting(command.client, "admin", "SHOP").addIndex("IDX", "S1", "", "KOREAN", 1, new String[0], false,
					false, false, false, 1f));

			ExportCollectionSettingFiles files = new CommandExportCollectionSetting("127.0.0.1", standIn.port(0), "admin", "SHOP").sendCommand();
			assertEquals("[SHOP.xml]", files.getFiles().keySet().toString());
			String xml = new String((byte[]) files.getFiles().get("SHOP.xml"), "UTF-8");
			assertTrue(xml.contains("<id>SHOP</id>") && xml.contains("<extractor>KOREAN</extractor>"), xml);
			assertThrows(ClassCastException.class,
					() -> new CommandExportCollectionSetting("127.0.0.1", standIn.port(0), "admin", "NONE").sendCommand());
		}
	}
}
