/*
 * Edits DB watcher filter settings through CommandDBWatcherFilterSetting: adding and removing
 * settings, and creating, updating and deleting their extensions. It pushes the changes with
 * applySetting or applySetting2, then reads back both a fresh command's view and the setting that
 * DBWatcherPart applied. describe turns an extension list into a single string so whole lists
 * compare in one assertion. The second test shows that a setting name, and an extension name
 * within a setting, can each be added only once, and what lookups of missing names return.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.affilter.DbWatcherFilterSetting;
import com.seldatix.ir.common.setting.affilter.ExtensionType;
import com.seldatix.ir.standin.DBWatcherPart;
import com.seldatix.ir.test.StandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CommandDBWatcherFilterSettingTest {
	/**
	 * Builds an extension with every field set, including autoDetect and encoding, for
	 * modifyFilterSetting.
	 */
	private static ExtensionType extension(String name, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter, boolean autoDetect, String encoding) {
		ExtensionType e = new ExtensionType();
		e.setName(name);
		e.setRemoveHtmlTag(removeHtmlTag);
		e.setUseFileFilter(useFileFilter);
		e.setUseTextFilter(useTextFilter);
		e.setAutoDetect(autoDetect);
		e.setEncoding(encoding);
		return e;
	}

	/**
	 * Each entry prints as name:removeHtmlTag,useFileFilter,useTextFilter,autoDetect,encoding, and
	 * the entries are space-separated with the last space trimmed. For example, hwp with
	 * false,true,true,false and no encoding gives "hwp:false,true,true,false,null".
	 */
	private static String describe(List extensions) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < extensions.size(); i++) {
			ExtensionType e = (ExtensionType) extensions.get(i);
			text.append(e.getName()).append(':').append(e.isRemoveHtmlTag()).append(',').append(e.useFileFilter()).append(',').append(e.useTextFilter())
					.append(',').append(e.isAutoDetect()).append(',').append(e.getEncoding()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void filterSettingsAreEditedSavedAndApplied() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			CommandDBWatcherFilterSetting command = new CommandDBWatcherFilterSetting(client, "admin");
			assertEquals(0, command.getFilterSettingList().size());
			command.addFilterSetting("F1", "UTF-8");
			command.addFilterSetting("F2", "UTF-8");
			// The three-boolean form sets removeHtmlTag, useFileFilter and useTextFilter, leaving
			// autoDetect false and encoding null; the form below adds autoDetect and encoding.
			command.createExtension("F1", "hwp", true, true, false);
			command.createExtension("F1", "txt", false, false, true, true, "EUC-KR");
			command.createExtension("F1", "pdf", false, true, false);
			// hwp's three flags change from true,true,false to false,true,true, and its autoDetect
			// and encoding stay unset.
			command.updateExtension("F1", "hwp", false, true, true);
			command.updateExtension("F1", "txt", true, false, true, false, "MS949");
			command.deleteExtension("F1", "pdf");
			// pdf is gone, and the remaining extensions keep their creation order.
			assertEquals("hwp:false,true,true,false,null txt:true,false,true,false,MS949", describe(command.retrieveExtensionList("F1")));
			assertEquals("MS949", command.retrieveExtension("F1", "txt").getEncoding());
			command.removeFilterSetting("F2");
			// F2 is removed before the apply, so a fresh command sees only F1.
			assertTrue(command.applySetting());

			// A new command reads the settings again, showing that the applied edits persisted.
			command = new CommandDBWatcherFilterSetting(client, "admin");
			assertEquals(1, command.getFilterSettingList().size());
			assertEquals("UTF-8", command.getFilterSetting("F1").getInternalFileFilterDefaultEncoding());
			assertEquals("hwp:false,true,true,false,null txt:true,false,true,false,MS949", describe(command.retrieveExtensionList("F1")));

			// modifyFilterSetting replaces F1's encoding and its whole extension list, so hwp is
			// dropped. For the name F3, which did not exist, it creates a new setting.
			command.modifyFilterSetting("F1", "EUC-KR", Arrays.asList(extension("txt", false, true, false, true, null), extension("doc", true, true, false, false, "UTF-8")));
			command.modifyFilterSetting("F3", "UTF-8", Arrays.asList(extension("xls", false, true, false, false, null)));
			assertTrue(command.applySetting2());
			// The getExceptions list collected during applySetting2 must stay empty.
			assertTrue(command.getExceptions().isEmpty());

			DBWatcherPart part = (DBWatcherPart) standIn.server.part(DBWatcherPart.class);
			// The setting DBWatcherPart applied holds the replaced F1 exactly: EUC-KR with txt and
			// doc only.
			DbWatcherFilterSetting applied = part.getAppliedFilter().getFilterSetting("F1");
			assertEquals("EUC-KR", applied.getInternalFileFilterDefaultEncoding());
			assertEquals("txt:false,true,false,true,null doc:true,true,false,false,UTF-8", describe(applied.getExtension()));
			assertEquals("xls:false,true,false,false,null", describe(part.getAppliedFilter().retrieveExtensionList("F3")));
			command = new CommandDBWatcherFilterSetting(client, "admin");
			// The persisted settings are now F1 and F3.
			assertEquals(2, command.getFilterSettingList().size());
		}
	}

	@Test
	public void filterSettingsAndExtensionsAreKnownOnce() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandDBWatcherFilterSetting command = new CommandDBWatcherFilterSetting(new AdminServerClient("127.0.0.1", standIn.port(0)), "admin");
			command.addFilterSetting("F1", "UTF-8");
			command.createExtension("F1", "hwp", true, true, false);
			// Adding F1 again throws and leaves the first encoding, UTF-8, in place.
			assertThrows(IRException.class, () -> command.addFilterSetting("F1", "EUC-KR"));
			assertEquals("UTF-8", command.getFilterSetting("F1").getInternalFileFilterDefaultEncoding());
			// A second hwp in F1 throws, and the original hwp keeps removeHtmlTag true.
			assertThrows(IRException.class, () -> command.createExtension("F1", "hwp", false, false, false));
			assertTrue(command.retrieveExtension("F1", "hwp").isRemoveHtmlTag());
			// An extension for a missing setting throws, and so does removing a missing setting.
			assertThrows(IRException.class, () -> command.createExtension("F9", "hwp", false, false, false));
			assertThrows(IRException.class, () -> command.removeFilterSetting("F9"));
			// Lookups of a missing setting do not throw: they return null and an empty list.
			assertNull(command.getFilterSetting("F9"));
			assertEquals(0, command.retrieveExtensionList("F9").size());
			// Updating an absent extension neither throws nor creates it.
			command.updateExtension("F1", "txt", false, false, false);
			assertNull(command.retrieveExtension("F1", "txt"));
			// Deleting the absent txt is ignored, and hwp remains the only extension.
			command.deleteExtension("F1", "txt");
			assertEquals(1, command.retrieveExtensionList("F1").size());
		}
	}
}
