/*
 * Sends queries to the search servers through CommandSearchRequest and checks totals, returned
 * rows, sort order, highlighting and error handling. The query helper builds a one-query QuerySet
 * over ID, TITLE and PRICE ordered by PRICE, and row flattens one result row into a pipe-joined
 * string for the assertions. Other tests in the package reuse DOCS and query to load the same
 * sample documents and to run searches.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.protocol.query.OrderBySet;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;
import com.seldatix.ir.common.msg.protocol.result.Result;
import com.seldatix.ir.standin.StandInServer;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandSearchRequestTest {
	/**
	 * StandIn start argument that loads the sample book documents; the other command tests in this
	 * package pass it too.
	 */
	static final String DOCS = "docs=stubs/data/sample-docs.txt";

	/**
	 * Builds one Query that wraps hits in "[" and "]", selects ID, TITLE and PRICE and orders by
	 * PRICE; the asserted rows show PRICE rising, 18000 before 30000. start and end pick the
	 * result window: 1 and 2 return two rows out of a total of three in searchesACollection.
	 */
	static QuerySet query(String from, WhereSet[] where, int start, int end) {
		Query query = new Query("[", "]");
		query.setFrom(from);
		query.setSelect(new SelectSet[] { new SelectSet("ID"), new SelectSet("TITLE", (byte) 18), new SelectSet("PRICE") });
		query.setWhere(where);
		query.setOrderby(new OrderBySet[] { new OrderBySet(false, "PRICE") });
		query.setResult(start, end);
		QuerySet querySet = new QuerySet(1);
		querySet.addQuery(query);
		return querySet;
	}

	/**
	 * Joins every field of the row with "|" and no leading separator, so a row reads like "B005|학습
	 * 심리학|18000".
	 */
	static String row(Result result, int row) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < result.getNumField(); i++) {
			text.append(i == 0 ? "" : "|").append(result.getResult(row, i));
		}
		return text.toString();
	}

	@Test
	public void searchesACollection() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:S:1", DOCS)) {
			CommandSearchRequest command = new CommandSearchRequest("127.0.0.1", standIn.port(0));
			// Matches documents whose IDX_ALL holds every word of "연구" or whose AUTHOR holds any
			// of the two words given.
			WhereSet[] where = { new WhereSet("IDX_ALL", WhereSet.OP_HASALL, "연구", 10), new WhereSet(WhereSet.OP_OR), new WhereSet("AUTHOR", WhereSet.OP_HASANY, "박민수 없음") };
			// request returns 1 on success, and the result set holds one Result per query in the
			// QuerySet.
			assertEquals(1, command.request(query("BOOKS", where, 1, 2)));
			Result result = command.getResultSet().getResult(0);
			assertEquals(3, result.getTotalSize());
			// getTotalSize counts every match (3) while getRealSize counts only the rows inside
			// the window 1..2 (2).
			assertEquals(2, result.getRealSize());
			assertEquals("B005|학습 심리학|18000", row(result, 0));
			assertEquals("B003|자바 프로그래밍|30000", row(result, 1));
			assertNull(command.getException());
		}
	}

	@Test
	public void conditionsAndErrorsFollowTheRules() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:S:1", "engine=0:S:2", DOCS)) {
			CommandSearchRequest command = new CommandSearchRequest("127.0.0.1", standIn.port(0));
			// AND is implied between terms, NOT drops, braces group; the keywords found are highlighted
			WhereSet[] where = { new WhereSet(WhereSet.OP_BRACE_OPEN), new WhereSet("TITLE", WhereSet.OP_HASALL, "학술"), new WhereSet(WhereSet.OP_OR),
					new WhereSet("CATEGORY", WhereSet.OP_HASALL, "컴퓨터"), new WhereSet(WhereSet.OP_BRACE_CLOSE), new WhereSet(WhereSet.OP_NOT),
					new WhereSet("AUTHOR", WhereSet.OP_HASALL, "김철수") };
			// Only B002 and B003 are left: each matches TITLE 학술 or CATEGORY 컴퓨터 and has no AUTHOR
			// 김철수, and the matched title word comes back inside the query's brackets.
			assertEquals(1, command.request(query("BOOKS", where, 0, 9)));
			Result result = command.getResultSet().getResult(0);
			assertEquals(2, result.getTotalSize());
			assertEquals("B002|[학술] 논문 작성법|15000", row(result, 0));
			assertEquals("B003|자바 프로그래밍|30000", row(result, 1));
			// Both words of one HASALL condition must occur in the same TITLE, and no title holds
			// both 학술 and 자바, so the total is 0 while request still returns 1.
			assertEquals(1, command.request(query("BOOKS", new WhereSet[] { new WhereSet("TITLE", WhereSet.OP_HASALL, "학술 자바") }, 0, 9)));
			assertEquals(0, command.getResultSet().getResult(0).getTotalSize());

			// an answer of -100 or below is an error; several servers are tried in turn and their errors appended
			assertEquals(-100, command.request(query("NOPE", null, 0, 9)));
			// A failed request leaves the result set null instead of keeping the one from the
			// earlier successful request.
			assertNull(command.getResultSet());
			assertEquals("Unknown collection: NOPE", command.getException().getErrorMessage());
			((StandInServer.Listener) standIn.server.getListeners().get(0)).close();
			CommandSearchRequest both = new CommandSearchRequest(new String[] { "127.0.0.1", "127.0.0.1" }, new int[] { standIn.port(0), standIn.port(1) });
			assertEquals(1, both.request(query("BOOKS", null, 0, 0)));
			// The window 0..0 still reports the total of five documents in BOOKS when no condition
			// is given.
			assertEquals(5, both.getResultSet().getResult(0).getTotalSize());
			assertEquals(-100, both.request(query("NOPE", null, 0, 0)));
			String message = both.getException().getErrorMessage();
			// The error from the reachable server is appended last, after a newline, to what the
			// closed first server produced; only that tail is checked.
			assertTrue(message.endsWith("\nUnknown collection: NOPE"), message);
		}
	}
}
