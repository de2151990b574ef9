package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.collection.CommandCollection;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.common.setting.dbwatcher.Mapping;
import com.seldatix.ir.common.setting.dbwatcher.ObjectFactory;
import com.seldatix.ir.common.setting.dbwatcher.Query;
import com.seldatix.ir.common.setting.manager.DBWatcherListSettingManager;
import com.seldatix.ir.test.StandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CommandDBWatcherTest {
	/** A schema setting of the collection, as far as the disabled schema ids need it. */
	public static class Schema {
		/**
		 * The only value the disabled-schema check is given here; with schemas title and date and
		 * mappings for title and body, the check reports body alone.
		 */
		private final String id;

		Schema(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	/**
	 * Joins the ids with single spaces and trims the trailing one, so three settings give "W1 W2
	 * W3" and an empty array gives an empty string.
	 */
	private static String ids(DbWatcherSetting[] settings) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < settings.length; i++) {
			ids.append(settings[i].getId()).append(' ');
		}
		return ids.toString().trim();
	}

	/**
	 * Builds "id=value" pairs in list order. The list is raw, so each element is cast to Query,
	 * and any other element type makes the cast throw.
	 */
	private static String values(List queries) {
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < queries.size(); i++) {
			Query q = (Query) queries.get(i);
			values.append(q.getId()).append('=').append(q.getValue()).append(' ');
		}
		return values.toString().trim();
	}

	/** The command on a stand-in that holds the collections C1 and C2. */
	private static CommandDBWatcher command(StandIn standIn) throws Exception {
		// The collections must exist before any watcher is added, because the server refuses a
		// watcher for an unknown collection (see NOCOLL below).
		CommandCollection collections = new CommandCollection("127.0.0.1", standIn.port(0), "admin");
		assertTrue(collections.addCollection("C1", "", "S1", true) && collections.addCollection("C2", "", "S1", true));
		return new CommandDBWatcher("127.0.0.1", standIn.port(0), "admin");
	}

	@Test
	public void watchersOfACollectionAreAddedReadModifiedAndRemoved() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandDBWatcher command = command(standIn);
			// Each add call uses a different overload with its own set of fields; W1's overload
			// takes no fetch size, so W1 reads back a fetch size of 0.
			assertTrue(command.addDBWatcherSetting("C1", "W1", "first", "ds1", "F1", "INFO"));
			assertTrue(command.addDBWatcherSetting("C1", "W2", "F2", 100, "UTF-8", "txt", "second"));
			// By the read-back below, 200 is the fetch size, 10 the bulk factor and 2048 the file
			// size.
			assertTrue(command.addDBWatcherSetting("C1", "W3", "F3", 200, 10, 2048, "EUC-KR", "hwp", "third"));
			assertTrue(command.addDBWatcherSetting("C1", "W4", "fourth", "ds4", "F4", "DEBUG", 50));
			// A setting made from the factory with only a collection and an id set, sent through
			// the bulk add for C2.
			DbWatcherSetting copy = new ObjectFactory().createDbWatcherSetting();
			copy.setCollectionID("C2");
			copy.setId("W5");
			assertTrue(command.addDBWatcherSettingAll("C2", new DbWatcherSetting[] { copy }));
			// Settings come back in the order they were added, and C2's watcher does not appear
			// among C1's.
			assertEquals("W1 W2 W3 W4", ids(command.getAllDBWatcherSettings("C1")));
			assertEquals("W5", ids(command.getAllDBWatcherSettings("C2")));

			DbWatcherSetting w3 = command.getDBWatcherSetting("C1", "W3");
			assertEquals("third F3 200 10 2048 EUC-KR hwp", w3.getDescription() + " " + w3.getFilterSettingID() + " " + w3.getFetchSize() + " "
					+ w3.getBulkFactor() + " " + w3.getFileSize() + " " + w3.getEncoding() + " " + w3.getExtension());
			DbWatcherSetting w4 = command.getDBWatcherSetting("C1", "W4");
			assertEquals("fourth ds4 DEBUG F4 50", w4.getDescription() + " " + w4.getDataSourceID() + " " + w4.getLogLevel() + " " + w4.getFilterSettingID() + " " + w4.getFetchSize());
			DbWatcherSetting w1 = command.getDBWatcherSetting("C1", "W1");
			assertEquals("first ds1 INFO F1 0", w1.getDescription() + " " + w1.getDataSourceID() + " " + w1.getLogLevel() + " " + w1.getFilterSettingID() + " " + w1.getFetchSize());

			// This overload takes no fetch size, so W4 keeps 50 while its other four fields
			// change.
			assertTrue(command.modifyDBWatcherSetting(w4, "ds5", "F5", "changed", "WARN"));
			w4 = command.getDBWatcherSetting("C1", "W4");
			assertEquals("changed ds5 WARN F5 50", w4.getDescription() + " " + w4.getDataSourceID() + " " + w4.getLogLevel() + " " + w4.getFilterSettingID() + " " + w4.getFetchSize());
			assertTrue(command.modifyDBWatcherSetting(w4, "ds6", "F6", "again", "ERROR", 70));
			assertEquals(70, command.getDBWatcherSetting("C1", "W4").getFetchSize());
			assertTrue(command.modifyDBWatcherSetting("C1", "W3", "F7", 300, 20, 4096, "UTF-8", "pdf", "bigger"));
			w3 = command.getDBWatcherSetting("C1", "W3");
			assertEquals("bigger F7 300 20 4096 UTF-8 pdf", w3.getDescription() + " " + w3.getFilterSettingID() + " " + w3.getFetchSize() + " "
					+ w3.getBulkFactor() + " " + w3.getFileSize() + " " + w3.getEncoding() + " " + w3.getExtension());
			assertTrue(command.modifyDBWatcherSetting("C1", "W2", "F8", 400, "MS949", "doc", "other"));
			// Each getter call fetches the setting again from the server, so all three reads see
			// the saved state.
			assertEquals("other F8 400", command.getDBWatcherSetting("C1", "W2").getDescription() + " " + command.getDBWatcherSetting("C1", "W2").getFilterSettingID() + " "
					+ command.getDBWatcherSetting("C1", "W2").getFetchSize());
			// w1 is the object fetched earlier; changing it has no effect until it is sent back by
			// collection and id.
			w1.setDescription("by object");
			assertTrue(command.modifyDBWatcherSetting("C1", "W1", w1));
			assertEquals("by object", command.getDBWatcherSetting("C1", "W1").getDescription());
			w1.setDescription("whole");
			// The one-argument overload takes the target collection and id from the object itself,
			// here C1 and W1.
			assertTrue(command.modifyDBWatcherSetting(w1));
			assertEquals("whole", command.getDBWatcherSetting("C1", "W1").getDescription());

			// The list setting names the watchers in the order they were added and starts with one
			// thread.
			DBWatcherListSettingManager list = command.getDBWatcherListSetting("C1");
			assertEquals(Arrays.asList("W1", "W2", "W3", "W4"), list.getDBWatcherIDs());
			assertEquals(1, list.getNumThread());
			assertTrue(command.modifyDBWatcherListSetting("C1", 3));
			assertEquals(3, command.getDBWatcherListSetting("C1").getNumThread());

			assertTrue(command.removeDBWatcherSetting("C1", "W2"));
			assertEquals("W1 W3 W4", ids(command.getAllDBWatcherSettings("C1")));
			// Removing all watchers of C1 leaves the watchers of C2 untouched, as the last check
			// shows.
			assertTrue(command.removeDBWatcherSettingAll("C1"));
			assertEquals(0, command.getAllDBWatcherSettings("C1").length);
			assertEquals("W5", ids(command.getAllDBWatcherSettings("C2")));
		}
	}

	@Test
	public void theServerRefusesWhatDoesNotFitItsWatchers() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandDBWatcher command = command(standIn);
			assertTrue(command.addDBWatcherSetting("C1", "W1", "F1", 100, "UTF-8", "txt", "first"));
			// A second add with the same id in the same collection is refused and the first
			// setting is kept unchanged.
			assertFalse(command.addDBWatcherSetting("C1", "W1", "F2", 100, "UTF-8", "txt", "twice"));
			assertEquals("first", command.getDBWatcherSetting("C1", "W1").getDescription());
			// Ids only need to be unique within a collection, so W1 can be added again under C2.
			assertTrue(command.addDBWatcherSetting("C2", "W1", "F1", 100, "UTF-8", "txt", "other collection"));
			assertFalse(command.addDBWatcherSetting("NOCOLL", "W1", "F1", 100, "UTF-8", "txt", "no such collection"));

			DbWatcherSetting unknown = command.getDBWatcherSetting("C1", "W1");
			// Renaming the fetched copy to an id the server does not hold makes the update fail.
			// Removing that id also fails, and reading it returns null.
			unknown.setId("W9");
			assertFalse(command.modifyDBWatcherSetting(unknown));
			assertFalse(command.removeDBWatcherSetting("C1", "W9"));
			assertNull(command.getDBWatcherSetting("C1", "W9"));

			// A thread count of 0 is refused, and the count stays at 1.
			assertFalse(command.modifyDBWatcherListSetting("C1", 0));
			assertEquals(1, command.getDBWatcherListSetting("C1").getNumThread());
		}
	}

	@Test
	public void collectSqlIsSetAndReadBack() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandDBWatcher command = command(standIn);
			assertTrue(command.addDBWatcherSetting("C1", "W1", "F1", 100, "UTF-8", "txt", "first"));
			DbWatcherSetting s = command.getDBWatcherSetting("C1", "W1");

			// These setters change only the local object s; nothing is stored until
			// modifyDBWatcherSetting(s) below.
			command.setFullCollectSql(s, "select * from doc");
			command.setIncCollectSql(s, "select * from doc where updated > ?");
			command.setIdSeletSql(s, "select * from doc where id = ?");
			command.setFieldUpdateCollectSql(s, "select id, hits from doc");
			// Each add gives the next statement id: "lock doc" gets 1 and "truncate log" gets 2.
			// Changing id 2 and removing id 1 leaves "2=truncate log2".
			command.addFullCollectSqlPre(s, "lock doc");
			command.addFullCollectSqlPre(s, "truncate log");
			assertTrue(command.modifyFullCollectSqlPre(s, 2, "truncate log2"));
			assertTrue(command.removeFullCollectSqlPre(s, 1));
			command.addFullCollectSqlPost(s, "unlock doc");
			assertTrue(command.modifyFullCollectSqlPost(s, 1, "unlock all"));
			command.addAutoUpdateCheckPre(s, "auto pre");
			assertTrue(command.modifyAutoUpdateCheckPre(s, 1, "auto pre2"));
			// Two adds give ids 1 and 2, and removing id 1 leaves "2=auto post2", so the remaining
			// statement keeps its id.
			command.addAutoUpdateCheckPost(s, "auto post");
			command.addAutoUpdateCheckPost(s, "auto post2");
			assertTrue(command.removeAutoUpdateCheckPost(s, 1));
			command.addManualUpdateCheckPost(s, "manual post");
			command.addManualUpdateCheckPost(s, "manual post2");
			assertTrue(command.modifyManualUpdateCheckPost(s, 2, "manual post3"));
			assertTrue(command.removeManualUpdateCheckPost(s, 1));
			command.addFieldUpdateCollectSqlPre(s, "field pre");
			assertTrue(command.modifyFieldUpdateCollectSqlPre(s, 1, "field pre2"));
			command.addFieldUpdateCollectSqlPost(s, "field post");
			// Removing id 2 here leaves "1=field post", the first statement added.
			command.addFieldUpdateCollectSqlPost(s, "field post2");
			assertTrue(command.removeFieldUpdateCollectSqlPost(s, 2));
			command.setUseFieldUpdate(s, true);
			command.setUseIncSql(s, true);
			command.setUseFullCollectSql(s, false);
			command.setUseAutoInc(s, true);
			command.setUseManualInc(s, false);
			assertTrue(command.modifyDBWatcherSetting(s));

			s = command.getDBWatcherSetting("C1", "W1");
			assertEquals("select * from doc", command.getFullCollectSql(s));
			assertEquals("select * from doc where updated > ?", command.getIncCollectSql(s));
			assertEquals("select * from doc where id = ?", command.getIdSelectSql(s));
			assertEquals("select id, hits from doc", command.getFieldUpdateCollectSql(s));
			assertEquals("2=truncate log2", values(command.getFullCollectSqlPre(s)));
			assertEquals("truncate log2", command.getFullCollectSqlPre(s, 2).getValue());
			assertEquals("1=unlock all", values(command.getFullCollectSqlPost(s)));
			assertEquals("unlock all", command.getFullCollectSqlPost(s, 1).getValue());
			assertEquals("1=auto pre2", values(command.getAutoUpdateCheckPre(s)));
			assertEquals("auto pre2", command.getAutoUpdateCheckPre(s, 1).getValue());
			assertEquals("2=auto post2", values(command.getAutoUpdateCheckPost(s)));
			assertEquals("auto post2", command.getAutoUpdateCheckPost(s, 2).getValue());
			assertEquals("2=manual post3", values(command.getManualUpdateCheckPost(s)));
			assertEquals("manual post3", command.getManualUpdateCheckPost(s, 2).getValue());
			assertEquals("1=field pre2", values(command.getFieldUpdateCollectSqlPre(s)));
			assertEquals("field pre2", command.getFieldUpdateCollectSqlPre(s, 1).getValue());
			assertEquals("1=field post", values(command.getFieldUpdateCollectSqlPost(s)));
			assertEquals("field post", command.getFieldUpdateCollectSqlPost(s, 1).getValue());
			assertEquals("field true inc true full false auto true manual false", "field " + s.isUseFieldUpdate() + " inc " + s.isUseIncSql()
					+ " full " + s.isUseFullCollectSql() + " auto " + s.isUseAutoInc() + " manual " + s.isUseManualInc());
		}
	}

	@Test
	public void statementsKeepTheirIds() throws Exception {
		CommandDBWatcher command = new CommandDBWatcher("127.0.0.1", 1, "admin");
		DbWatcherSetting s = new DbWatcherSetting();
		command.addAutoUpdateCheckPre(s, "a");
		command.addAutoUpdateCheckPre(s, "b");
		command.addAutoUpdateCheckPre(s, "c");
		// Ids after a removal: a, b and c get 1, 2 and 3. Removing 2 and adding d gives d the id
		// 4, not the freed 2. Removing 4 and adding e gives e the id 4 again, which matches one
		// past the largest id still present.
		assertTrue(command.removeAutoUpdateCheckPre(s, 2));
		command.addAutoUpdateCheckPre(s, "d");
		assertEquals("1=a 3=c 4=d", values(command.getAutoUpdateCheckPre(s)));
		assertTrue(command.removeAutoUpdateCheckPre(s, 4));
		command.addAutoUpdateCheckPre(s, "e");
		assertEquals("1=a 3=c 4=e", values(command.getAutoUpdateCheckPre(s)));

		// Calls with an id that no longer exists return false or null and leave the list as it
		// was.
		assertFalse(command.modifyAutoUpdateCheckPre(s, 2, "x"));
		assertFalse(command.removeAutoUpdateCheckPre(s, 2));
		assertNull(command.getAutoUpdateCheckPre(s, 2));
		assertEquals("1=a 3=c 4=e", values(command.getAutoUpdateCheckPre(s)));
		// A list that was never added to reads as empty, not null.
		assertEquals(0, command.getAutoUpdateCheckPost(s).size());
	}

	@Test
	public void fieldMappingsAreEditedAndReadBack() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandDBWatcher command = command(standIn);
			assertTrue(command.addDBWatcherSetting("C1", "W1", "F1", 100, "UTF-8", "txt", "first"));
			DbWatcherSetting s = command.getDBWatcherSetting("C1", "W1");

			// Turns on the extension flag and names body as the schema the list type carries.
			command.initMappingList(s, true, "body");
			assertTrue(command.getMappingListType(s).isExtension());
			assertEquals("body", command.getMappingListType(s).getSchemaId());
			command.addMapping(s, "title", "TITLE", false, true, false, false, false);
			command.addMapping(s, "body", "FILE_PATH", true, false, true, false, true);
			command.addExtensionMapping(s, "hwp", true, true);
			command.addExtensionMapping(s, "txt", false, false);
			// Sets the meta field and its append flag on the existing body mapping; the read-back
			// below shows FILE_META and true.
			command.setMetaField(s, "body", "FILE_META", true);
			assertEquals("TITLE", command.getMapping(s, "title").getDbField());
			assertEquals(2, command.getFilteredMappingList(s).size());
			assertTrue(command.needFilterSetting(s));
			List schemas = Arrays.asList(new Schema("title"), new Schema("date"));
			// The schema objects are read through getId; with title and date present, body is the
			// mapping reported as disabled.
			assertEquals(Arrays.asList("body"), command.getDisabledSchemaIdList(s, schemas));
			assertTrue(command.hasDisabledSchemaIdList(s, schemas));
			assertTrue(command.modifyDBWatcherSetting(s));

			List mappings = command.getMappingList("C1", "W1");
			// Mappings are kept in the order they were added: title, body, hwp and txt, so index 1
			// is body and index 2 is hwp.
			assertEquals(4, mappings.size());
			Mapping body = (Mapping) mappings.get(1);
			assertEquals("body FILE_PATH true true FILE_META true", body.getSchemaId() + " " + body.getDbField() + " " + body.isUseExtension() + " "
					+ body.isFileMeta() + " " + body.getMetaField() + " " + body.isAppendMetaField());
			assertEquals("hwp true", ((Mapping) mappings.get(2)).getExtension() + " " + ((Mapping) mappings.get(2)).isRemoveHtmlTag());

			// The setting is fetched again and the removals below are not saved, so they change
			// only this local copy.
			s = command.getDBWatcherSetting("C1", "W1");
			command.removeMapping(s, "body");
			command.removeMapping(s, "hwp");
			// With body and hwp gone, no filter setting is needed any more, and no schema is
			// reported as disabled.
			assertFalse(command.needFilterSetting(s));
			assertFalse(command.hasDisabledSchemaIdList(s, schemas));
			assertEquals(2, command.getMappingListType(s).getMapping().size());
		}
	}

	@Test
	public void mappingsAreKeptOneForEachField() throws Exception {
		CommandDBWatcher command = new CommandDBWatcher("127.0.0.1", 1, "admin");
		DbWatcherSetting s = new DbWatcherSetting();
		command.addMapping(s, "title", "TITLE", false, false, false, false, false);
		// A second mapping for the same schema id replaces the first, so title ends up with
		// SUBJECT. The hwp extension mapping is replaced the same way.
		command.addMapping(s, "title", "SUBJECT", false, false, true, false, false);
		command.addExtensionMapping(s, "hwp", true, false);
		command.addExtensionMapping(s, "hwp", true, true);
		assertEquals(2, command.getMappingListType(s).getMapping().size());
		assertEquals("SUBJECT", command.getMapping(s, "title").getDbField());
		assertTrue(command.getMapping(s, "hwp").isUseAttachFileFilter());
		assertNull(command.getMapping(s, "date"));
		// Setting a meta field on a schema id with no mapping throws IRException.
		assertThrows(IRException.class, () -> command.setMetaField(s, "date", "META", false));
		// Passing plain strings instead of objects with getId makes the disabled-schema check
		// throw IRException.
		assertThrows(IRException.class, () -> command.getDisabledSchemaIdList(s, Arrays.asList("title")));

		// Re-initialising the list without the extension flag drops every mapping.
		command.initMappingList(s, false, null);
		assertEquals(0, command.getMappingListType(s).getMapping().size());
		assertFalse(command.needFilterSetting(s));
	}
}
