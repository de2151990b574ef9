package com.seldatix.ir.client.command.collection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.CommandBrokerSetting;
import com.seldatix.ir.client.common.SchemaRelatedField;
import com.seldatix.ir.client.common.SubCollectionFieldSetUnited;
import com.seldatix.ir.common.setting.broker.BrokerSetting;
import com.seldatix.ir.common.setting.collection.IndexFieldIdType;
import com.seldatix.ir.common.setting.collection.SchemaSetting;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.test.StandIn;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

public class CommandUnionTest {
	/** A collection with an id field and one field, which one index has alone and one with the id, one sort, filter, group. */
	static void add(CommandCollection command, String id, String field) throws Exception {
		// The collection is first added bare and then replaced with this setting, which has two
		// schema fields, two indexes, and one sort, one filter and one group.
		SingleCollectionSettingManager manager = SingleCollectionSettingManager.create();
		manager.frame(id, false, false, id, "S1", false);
		manager.addSchemaSetting("ID", "", false, true, false, false, 0, false, "STRING", null, null, 0);
		manager.addSchemaSetting(field, "", false, false, false, false, 0, false, "STRING", null, null, 0);
		manager.addIndexSetting("IDX_" + field, "S1", "", "", 1, new String[] { field }, false, false, false, false, 1f);
		manager.addIndexSetting("IDX_ALL", "S1", "", "", 1, new String[] { "ID", field }, false, false, false, false, 1f);
		manager.addSortSetting("S_" + field, "", new String[][] { { field } }, false, false, false, false);
		manager.addFilterSetting("F_" + field, "", new String[] { "ID", field }, false, false, false, false);
		manager.addGroupSetting("G_" + field, "", new String[] { field }, false, false, false, false);
		assertTrue(command.addCollection(id, "", "S1", false));
		assertTrue(command.modifyCollection(manager));
	}

	@Test
	public void unionFieldsMapOntoTheFieldsOfItsSubCollections() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			CommandCollection command = new CommandCollection(client, "admin");
			add(command, "BOOKS", "TITLE");
			add(command, "MOVIES", "NAME");
			// MEDIA is added with the overload that takes two more flags than the one in add().
			assertTrue(command.addCollection("MEDIA", false, true, "books and movies", "S1", false));
			CommandBrokerSetting brokers = new CommandBrokerSetting(client);
			// The broker for MEDIA lists BOOKS and then MOVIES. getSubCollections("MEDIA") returns
			// the sub collections in this order.
			assertTrue(brokers.modifySetting((BrokerSetting) JAXBContext.newInstance("com.seldatix.ir.common.setting.broker")
					.createUnmarshaller().unmarshal(new StringReader("<brokerSetting><broker><id>MEDIA</id>"
							+ "<collection><collectionId>BOOKS</collectionId></collection>"
							+ "<collection><collectionId>MOVIES</collectionId></collection></broker></brokerSetting>"))));
			assertTrue(brokers.applySetting());

			CommandUnion union = new CommandUnion(client, "admin", "MEDIA");
			// Each source array gives one id per sub collection in broker order: TITLE from BOOKS,
			// NAME from MOVIES. The second add with the same union id returns false.
			assertTrue(union.addSchemaSettingMapping("TITLE", new String[] { "TITLE", "NAME" }, true));
			assertFalse(union.addSchemaSettingMapping("TITLE", new String[] { "NAME", "TITLE" }, true));
			assertTrue(union.addIndexSettingMapping("IDX", new String[] { "IDX_TITLE", "IDX_NAME" }, false));
			// Both index sources become IDX_ALL, which element 1 shows after the reload.
			assertTrue(union.modifyIndexSettingMapping("IDX", new String[] { "IDX_ALL", "IDX_ALL" }));
			assertTrue(union.addSortSettingMapping("SORT", new String[] { "S_TITLE", "S_NAME" }));
			// A missing id makes modify return false here, where the collection editors throw.
			assertFalse(union.modifySortSettingMapping("NONE", new String[] { "S_TITLE", "S_NAME" }));
			assertTrue(union.addFilterSettingMapping("FILTER", new String[] { "F_TITLE", "F_NAME" }));
			// The filter mapping is removed again, so the mapped filter list read after the reload
			// is empty.
			assertTrue(union.removeFilterSettingMapping("FILTER"));
			assertTrue(union.addGroupSettingMapping("GROUP", new String[] { "G_TITLE", "G_NAME" }));
			// The editor saves its own manager, and the new CommandUnion below reads what was
			// saved.
			assertTrue(union.modifyCollectionSetting(union.getCollectionSettingManager()));

			union = new CommandUnion(client, "admin", "MEDIA");
			assertArrayEquals(new String[] { "TITLE" }, union.getMappedSchemaFieldIdList("MEDIA"));
			assertArrayEquals(new String[] { "IDX" }, union.getMappedIndexFieldIdList("MEDIA"));
			assertArrayEquals(new String[] { "SORT" }, union.getMappedSortFieldIdList("MEDIA"));
			assertArrayEquals(new String[0], union.getMappedFilterFieldIdList("MEDIA"));
			assertArrayEquals(new String[] { "GROUP" }, union.getMappedGroupFieldIdList("MEDIA"));
			assertEquals("IDX_ALL", ((IndexFieldIdType) union.getMappedIndex("IDX").getIndexFieldId().get(1)).getId());
			// CommandCollection reads the same saved union setting: one group mapping.
			assertEquals(1, command.getUnionMappings("MEDIA").getUnionSetting().getMappedGroup().size());
			// TITLE of the union is TITLE of BOOKS, indexed there by IDX_ALL
			assertTrue(union.findAllIndexSettingId("admin", "TITLE", "MEDIA"));
			assertTrue(union.addSchemaSettingMapping("PLAIN", new String[] { "NOPE", "NOPE" }, false));
			// PLAIN maps to NOPE in both subs, which no index covers, and UNMAPPED has no mapping,
			// so both lookups return false.
			assertFalse(union.findAllIndexSettingId("admin", "PLAIN", "MEDIA"));
			assertFalse(union.findAllIndexSettingId("admin", "UNMAPPED", "MEDIA"));

			// A comma list of ids and a union id both give the sub collections in the same order.
			SubCollectionFieldSetUnited subs = command.getSubCollections("BOOKS,MOVIES");
			assertEquals(Arrays.asList("BOOKS", "MOVIES"), subs.getSubCollectionIDs());
			assertEquals(Arrays.asList("BOOKS", "MOVIES"), command.getSubCollections("MEDIA").getSubCollectionIDs());
			// MOVIES has two schema fields, ID and NAME.
			assertEquals(2, subs.getSubFieldList("MOVIES", "Schema").size());
			assertTrue(subs.contain("MOVIES", "Index", "IDX_NAME"));
			assertFalse(subs.contain("BOOKS", "Index", "IDX_NAME"));
			// For MOVIES, the first schema field in the union is NAME, the one that union TITLE
			// maps to.
			assertEquals("NAME", ((SchemaSetting) subs.getSubSchemaListInUnion("MOVIES", union.getAllSchemaSettingMappings()).get(0)).getId());

			// On BOOKS, IDX_TITLE is the single index on TITLE, and both indexes cover it. F_TITLE
			// also holds ID, so no single filter exists, but F_TITLE is among all filters. The
			// sort and group on TITLE alone are found as single ones.
			SchemaRelatedField related = new SchemaRelatedField(command.getCollection("BOOKS"));
			assertEquals("IDX_TITLE", related.findSingleIndexSettingId("TITLE"));
			assertEquals(Arrays.asList("IDX_TITLE", "IDX_ALL"), related.findAllIndexSettingId("TITLE"));
			assertNull(related.findSingleFilterSettingId("TITLE"));
			assertEquals(Arrays.asList("F_TITLE"), related.findAllFilterSettingId("TITLE"));
			assertEquals("S_TITLE", related.findSingleSortSettingId("TITLE"));
			assertEquals("G_TITLE", related.findSingleGroupSettingId("TITLE"));
		}
	}
}
