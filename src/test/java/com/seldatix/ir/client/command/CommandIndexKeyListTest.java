package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.collection.CommandCollection;
import com.seldatix.ir.client.command.collection.CommandIndexSetting;
import com.seldatix.ir.client.command.collection.CommandSchemaSetting;
import com.seldatix.ir.common.msg.protocol.result.Result;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.standin.SearchPart;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandIndexKeyListTest {
	/** Adds the collection with an id field and the other fields, as the console's collection screens do. */
	static void addCollection(AdminServerClient client, String id, String... fields) throws Exception {
		// Adds the collection first and saves the schema only after every field has been added,
		// through modifyCollectionSetting.
		assertTrue(new CommandCollection(client, "super").addCollection(id, id, "S1", false));
		CommandSchemaSetting schema = new CommandSchemaSetting(client, "super", id);
		// The first field, the id, is added with a different set of flags from the fields added in
		// the loop below.
		schema.addSchemaSetting(fields[0], "", false, true, false, false, 0, false, "STRING", null, null, 0);
		for (int i = 1; i < fields.length; i++) {
			schema.addSchemaSetting(fields[i], "", true, false, false, true, 0, false, "STRING", null, null, 0);
		}
		assertTrue(schema.modifyCollectionSetting());
	}

	@Test
	public void mainPrintsTheFirstRepositoryDocuments() throws Exception {
		try (StandIn standIn = StandIn.startFixed(CommandSearchRequestTest.DOCS)) {
			addCollection(new AdminServerClient("127.0.0.1", 7777), "GSESHOP_BASE", "ID", "NAME", "MFR");
			// Main prints every field of each of the three documents on its own line, in ID, NAME,
			// MFR order.
			assertEquals("G1\n삼성 노트북 15인치\n삼성\nG2\nLG 노트북 가방\nLG\nG3\n무선 마우스\n로지텍\n", Mains.run(CommandIndexKeyList.class));
		}
	}

	@Test
	public void inspectsKeysDocumentsAndIndexedFields() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", CommandSearchRequestTest.DOCS)) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			addCollection(client, "BOOKS", "ID", "TITLE", "AUTHOR", "CONTENT");
			assertTrue(new CommandIndexSetting(client, "super", "BOOKS").addIndex("IDX_ALL", "S1", "", "", 1, new String[] { "TITLE", "CONTENT" }, false, false, false, false, 1f));
			CollectionSetting cs = new CommandCollection(client, "super").getCollection("BOOKS");
			((SearchPart) standIn.server.part(SearchPart.class)).markDeleted("BOOKS", new String[] { "B002" });
			CommandIndexKeyList command = new CommandIndexKeyList(client, "super");

			assertEquals(1, command.request("BOOKS", "IDX_ALL", "학", 0, 2));
			assertArrayEquals(new String[] { "학술", "학습" }, command.getKeyList());

			// The result holds six fields: the id, four highlighted text fields, and the requested
			// AUTHOR field last, as the row for B001 shows.
			assertEquals(1, command.search(cs, "IDX_ALL", "학술", 0, 10, 5, new String[] { "AUTHOR" }));
			Result result = command.getSearchResult().getResult(0);
			assertEquals(6, result.getNumField());
			assertEquals("B001|<B>학술</B> 연구|<B>학술</B> 연구 방법|<B>학술</B> 논문|<B>학술</B> 논문을 쓰는 연구 방법|김철수", CommandSearchRequestTest.row(result, 0));
			assertEquals("B002", new String(result.getResult(1, 0)));
			// One mark per result row, true only for B002.
			assertArrayEquals(new boolean[] { false, true }, command.getDelListMark());
			// An index the collection does not have returns -1.
			assertEquals(-1, command.search(cs, "IDX_NONE", "학술", 0, 10, 5, null));

			// Returns the indexed text of each listed field of B003, in field order.
			assertEquals(1, command.analyze("BOOKS", new String[] { "TITLE", "CONTENT" }, new String[] { "KOREAN", "KOREAN" }, "B003"));
			assertArrayEquals(new String[] { "자바 프로그래밍", "자바 언어 입문" }, command.getIndexedResult());

			// Pages from offset 1 with a count of 2, so B002 and B003 come back, with B002 marked
			// deleted.
			assertEquals(1, command.getDocuments(cs, "BOOKS", new String[] { "AUTHOR" }, 1, 2));
			result = command.getSearchResult().getResult(0);
			assertEquals("B002|이영희", CommandSearchRequestTest.row(result, 0));
			assertEquals("B003|박민수", CommandSearchRequestTest.row(result, 1));
			assertArrayEquals(new boolean[] { true, false }, command.getDelListMark());

			assertEquals(-100, command.getDocuments(cs, "NOPE", new String[] { "AUTHOR" }, 0, 2));
			// The error message for the unknown collection is its name with a leading space.
			assertEquals(" NOPE", command.getErrorMsg());
		}
	}
}
