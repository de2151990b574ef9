/*
 * Checks CommandTrends, which stores, runs and removes named trend keyword lists on the admin
 * server. Running a list replaces its keywords with the terms searched most, so the test first
 * sends searches through CommandSearchRequest.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.database.entity.trends.TrendsKeywordList;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandTrendsTest {
	@Test
	public void keepsAndRunsTrendLists() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", CommandSearchRequestTest.DOCS)) {
			CommandTrends command = new CommandTrends(new AdminServerClient("127.0.0.1", standIn.port(0)));
			assertNull(command.getTrends("DAILY"));
			// A list that does not exist yet cannot be run.
			assertFalse(command.runTrends("DAILY"));
			assertTrue(command.modifyTrends(new TrendsKeywordList("DAILY", new String[] { "old" })));
			assertArrayEquals(new String[] { "old" }, command.getTrends("DAILY").getKeywords());

			// running it takes the keywords searched most
			CommandSearchRequest search = new CommandSearchRequest("127.0.0.1", standIn.port(0));
			// 자바 is searched three times, 학술 twice and 연구 once, which gives the expected order 자바,
			// 학술, 연구 and replaces the stored "old".
			String[] searched = { "자바", "학술", "자바", "연구", "학술", "자바" };
			for (int i = 0; i < searched.length; i++) {
				// Only the searches themselves matter here; their results are not checked.
				search.request(CommandSearchRequestTest.query("BOOKS", new WhereSet[] { new WhereSet("TITLE", WhereSet.OP_HASALL, searched[i]) }, 0, 0));
			}
			assertTrue(command.runTrends("DAILY"));
			assertArrayEquals(new String[] { "자바", "학술", "연구" }, command.getTrends("DAILY").getKeywords());

			assertTrue(command.removeTrends("DAILY"));
			assertNull(command.getTrends("DAILY"));
			// Removing the same list a second time reports false.
			assertFalse(command.removeTrends("DAILY"));
		}
	}
}
