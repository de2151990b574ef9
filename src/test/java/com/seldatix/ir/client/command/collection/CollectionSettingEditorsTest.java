/*
 * Tests the per-collection editor commands (schema, index, sort, filter, group, document info,
 * join, schema mapping and advanced) on a collection SHOP that shop() builds. Each editor reads
 * the collection setting when it is built and changes that setting. Each change is checked through
 * a new editor or by searching the XML that saved() returns. The second test checks refusals:
 * duplicate or missing ids throw IRException or return false, and an editor whose collection has
 * since been removed has its change refused.
 */
package com.seldatix.ir.client.command.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.IndexField;
import com.seldatix.ir.common.setting.collection.SortField;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.common.SettingUtil;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class CollectionSettingEditorsTest {
	/**
	 * Set by shop() and used by saved() and by every editor, so shop() must run before either.
	 */
	private AdminServerClient client;

	/** The collection as a new get reads it, as XML */
	private String saved() throws Exception {
		// A new CommandCollection fetches the collection, SettingUtil.getBytes turns it into bytes
		// with the setting package, and UTF-8 decoding gives XML that the tests search by
		// substring.
		return new String(SettingUtil.getBytes(new CommandCollection(client, "admin").getCollection("SHOP"),
				SingleCollectionSettingManager.PACKAGE), "UTF-8");
	}

	private StandIn shop() throws Exception {
		// The caller owns the returned StandIn and closes it with try-with-resources.
		StandIn standIn = StandIn.start("engine=0:A:0");
		client = new AdminServerClient("127.0.0.1", standIn.port(0));
		assertTrue(new CommandCollection(client, "admin").addCollection("SHOP", true, false, "shop", "S1", false));
		CommandSchemaSetting schema = new CommandSchemaSetting(client, "admin", "SHOP");
		// Three schema fields, ID, NAME and PRICE, are added and then saved together by
		// modifyCollectionSetting.
		schema.addSchemaSetting("ID", "id", false, true, false, false, 0, true, "STRING", null, null, 0);
		schema.addSchemaSetting("NAME", "name", true, false, false, true, 0, false, "STRING", "", null, 0);
		schema.addSchemaSetting("PRICE", "price", true, false, true, true, 10, false, "INT", "0", ";", 4);
		assertTrue(schema.modifyCollectionSetting());
		return standIn;
	}

	@Test
	public void eachEditorChangesTheSavedCollection() throws Exception {
		// try-with-resources closes the StandIn from shop() even when an assertion fails.
		try (StandIn standIn = shop()) {
			CommandSchemaSetting schema = new CommandSchemaSetting(client, "admin", "SHOP");
			assertTrue(schema.getSchemaSetting("ID").isIdField());
			// PRICE becomes LONG, and NAME is removed and added again as TEXT. One
			// modifyCollectionSetting saves all of it, and a new editor reads LONG.
			schema.modifySchemaSetting("PRICE", "price", true, false, false, true, 10, false, "LONG", "0", null, 0);
			assertTrue(schema.removeSchemaSetting("NAME"));
			schema.addSchemaSetting("NAME", "name", true, false, false, true, 0, false, "TEXT", "", null, 0);
			assertTrue(schema.modifyCollectionSetting());
			assertEquals("LONG", new CommandSchemaSetting(client, "admin", "SHOP").getSchemaSetting("PRICE").getType());

			CommandIndexSetting index = new CommandIndexSetting(client, "admin", "SHOP");
			// Three addIndex overloads are used, short, middle and long. The long one sets the
			// POSITION posting type that the XML check finds later.
			assertTrue(index.addIndex("IDX_NAME", "S1", "name", "KOREAN", 10, new String[] { "NAME" }, true, false, false, false, 0.5f));
			assertTrue(index.addIndex("IDX_ALL", "S1", "all", "KOREAN", "morph", true, "BIGRAM", 5, new String[] { "NAME", "ID" }, false,
					false, false, true, 0.3f));
			assertTrue(index.addIndex("IDX_CAT", "S1", "category", "WHITESPACE", "", ",", false, null, 1, new String[] { "ID" }, false,
					false, false, false, 1f, true, "my.IndexExt", "my.SearchExt", null, null, "WHITESPACE", "", ",", "POSITION", 3, true));
			// IDX_NAME now covers NAME and ID, and removing IDX_ALL leaves IDX_NAME and IDX_CAT in
			// the order they were added.
			assertTrue(index.modifyIndex("IDX_NAME", "S2", "name", "KOREAN", 20, new String[] { "NAME", "ID" }, true, false, false, false, 0.5f));
			assertTrue(index.removeIndex("IDX_ALL"));
			assertEquals(Arrays.asList("IDX_NAME", "IDX_CAT"), Arrays.asList(new CommandCollection(client, "admin").getIndexFieldList("SHOP")));
			index = new CommandIndexSetting(client, "admin", "SHOP");
			// Element 1 is ID because the modify listed NAME and then ID.
			assertEquals("ID", ((IndexField) index.getIndex("IDX_NAME").getIndexField().get(1)).getId());
			assertTrue(saved().contains("<indexPostingType>POSITION</indexPostingType>"));

			CommandSortSetting sort = new CommandSortSetting(client, "admin", "SHOP");
			// Each row of the array names one sort field, with an optional direction after it. The
			// NAME row in the modify gives the id alone.
			assertTrue(sort.addSortSetting("SORT_PRICE", "S1", "price", new String[][] { { "PRICE", "DESC" } }, false, false, false, false));
			assertTrue(sort.modifySortSetting("SORT_PRICE", "S1", "price, name", new String[][] { { "PRICE", "DESC" }, { "NAME" } }, false,
					false, false, false));
			assertEquals("NAME", ((SortField) new CommandSortSetting(client, "admin", "SHOP").getSortSetting("SORT_PRICE").getSortField()
					.get(1)).getId());

			CommandFilterSetting filter = new CommandFilterSetting(client, "admin", "SHOP");
			assertTrue(filter.addFilter("F_PRICE", "S1", "price", new String[] { "PRICE" }, false, false, false, false));
			assertTrue(filter.addFilter("F_NAME", "S1", "name", new String[] { "NAME" }, false, false, false, false));
			// Two filters are added and one is removed, so a new editor counts exactly one.
			assertTrue(filter.removeFilter("F_NAME"));
			assertEquals(1, new CommandFilterSetting(client, "admin", "SHOP").getAllFilter().size());

			CommandGroupSetting group = new CommandGroupSetting(client, "admin", "SHOP");
			assertTrue(group.addGroup("G_NAME", "S1", "name", new String[] { "NAME" }, true, false, false, false));
			assertTrue(group.modifyGroup("G_NAME", "S1", "names", new String[] { "NAME", "ID" }, true, false, false, false));
			// The group modify replaces the field list, giving two fields.
			assertEquals(2, new CommandGroupSetting(client, "admin", "SHOP").getGroup("G_NAME").getGroupField().size());

			CommandDocumentInfoSetting documentInfo = new CommandDocumentInfoSetting(client, "admin", "SHOP");
			assertTrue(documentInfo.addDocumentInfo("DOC", "summary", CommandDocumentInfoSetting.OPTION_DOC_WEIGHT_BM25,
					new String[] { "NAME" }, "KOREAN", false, false, false));
			// PRICE is added by the modify, so finding it in the saved XML shows the modify was
			// saved.
			assertTrue(documentInfo.modifyDocumentInfo("DOC", "summary", "", new String[] { "NAME", "PRICE" }, "KOREAN", true, false, false));
			assertTrue(saved().contains("<schemaFieldId>PRICE</schemaFieldId>"));

			CommandJoinSetting join = new CommandJoinSetting(client, "admin", "SHOP");
			// GOODS becomes the basis and REVIEWS the support collection, joined by one mapping.
			assertTrue(join.addBasisCollection("GOODS"));
			assertTrue(join.addSupportCollection("REVIEWS"));
			assertTrue(join.addJoinMapping("GOODS", "REVIEWS"));
			join = new CommandJoinSetting(client, "admin", "SHOP");
			assertEquals("GOODS", join.getBasisCollectionSetting().getId());
			assertEquals(Arrays.asList("REVIEWS"), join.getSupportCollectionSetting());
			assertEquals("GOODS", join.getJoinMapping("REVIEWS").getBasisID());
			// A lookup by REVIEWS alone finds the mapping with basis GOODS, while a lookup naming
			// SHOP as the basis finds none.
			assertNull(join.getJoinMapping("SHOP", "REVIEWS"));

			CommandSchemaMappingSetting mapping = new CommandSchemaMappingSetting(client, "admin", "SHOP");
			// The mapping's pattern shows in the saved XML. After removeSchemaMappingSetting, a
			// new editor finds no mapping for SHOP.
			assertTrue(mapping.addSchemaMappingSetting("*.xml", "UTF-8", true, "ext", "NAME,PRICE"));
			assertTrue(saved().contains("<pattern>*.xml</pattern>"));
			assertTrue(new CommandSchemaMappingSetting(client, "admin", "SHOP").removeSchemaMappingSetting());
			assertNull(new CommandSchemaMappingSetting(client, "admin", "SHOP").getSchemaMappingSetting("SHOP"));

			assertTrue(new CommandAdvancedSetting(client, "admin", "SHOP").setAdvancedSetting(500, "8K", "1M", 5000, "GZIP", true));
			String xml = saved();
			// The XML is passed as the assertion message, so a failure shows what was saved.
			assertTrue(xml.contains("<compressType>GZIP</compressType>") && xml.contains("<indexBulkFactor>500</indexBulkFactor>"), xml);
		}
	}

	@Test
	public void editorsRefuseDuplicateAndMissingSettings() throws Exception {
		try (StandIn standIn = shop()) {
			CommandSchemaSetting schema = new CommandSchemaSetting(client, "admin", "SHOP");
			// Refusals differ by call: add and modify of a duplicate or missing id throw
			// IRException, but remove of a missing id returns false.
			assertThrows(IRException.class, () -> schema.addSchemaSetting("ID", "", false, false, false, false, 0, false, "INT", null, null, 0));
			assertThrows(IRException.class, () -> schema.modifySchemaSetting("NONE", "", false, false, false, false, 0, false, "INT", null,
					null, 0));
			assertFalse(schema.removeSchemaSetting("NONE"));
			CommandIndexSetting index = new CommandIndexSetting(client, "admin", "SHOP");
			assertThrows(IRException.class, () -> index.modifyIndex("NONE", "S1", "", "", 1, new String[0], false, false, false, false, 1f));
			assertTrue(index.addIndex("IDX", "S1", "", "", 1, new String[] { "ID" }, false, false, false, false, 1f));
			// The second add of IDX throws even though its field list differs from the first.
			assertThrows(IRException.class, () -> index.addIndex("IDX", "S1", "", "", 1, new String[0], false, false, false, false, 1f));
			CommandSchemaMappingSetting mapping = new CommandSchemaMappingSetting(client, "admin", "SHOP");
			assertTrue(mapping.addSchemaMappingSetting("*.txt", "UTF-8", false, null, null));
			// A second mapping is refused even with a different pattern.
			assertThrows(IRException.class, () -> mapping.addSchemaMappingSetting("*.xml", "UTF-8", false, null, null));
			CommandJoinSetting join = new CommandJoinSetting(client, "admin", "SHOP");
			assertTrue(join.addSupportCollection("REVIEWS"));
			assertThrows(IRException.class, () -> join.addSupportCollection("REVIEWS"));

			// an editor works on the setting it read: once the collection is gone its change is refused, and a new one has none
			assertTrue(new CommandCollection(client, "admin").removeCollection("SHOP"));
			// This editor was built before the removal and still holds the setting it read, yet
			// removeIndex returns false.
			assertFalse(index.removeIndex("IDX"));
			assertNull(new CommandIndexSetting(client, "admin", "SHOP").getCollectionSettingManager().getCollectionSetting());
		}
	}
}
