/*
 * Checks CommandSearchSimulation, which runs a search and also reports how it was scored: the
 * keywords extracted per field, per-document scores split by field, and the search Result. The
 * first test runs the class's main against a fixed StandIn, with the host taken from the
 * seldatix.host system property. The second marks document T1 deleted and shows it is listed only
 * when request's first flag is true, and that an unknown collection leaves no simulation result.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;
import com.seldatix.ir.common.msg.protocol.result.Result;
import com.seldatix.ir.common.msg.simulation.SimulationResult;
import com.seldatix.ir.standin.SearchPart;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandSearchSimulationTest {
	@Test
	public void simulatesASearch() throws Exception {
		// Set before main runs and cleared in finally, so later tests do not inherit the host.
		System.setProperty("seldatix.host", "127.0.0.1");
		try (StandIn standIn = StandIn.startFixed(CommandSearchRequestTest.DOCS)) {
			String printed = Mains.run(CommandSearchSimulation.class);
			// Scores add up per field: T1's 1100 is TITLE 1000 plus CONTENT 100, while T2 matches
			// only in CONTENT for 100.
			assertTrue(printed.contains("[EXTRACTED RESULT]\nTITLE: <다이버>; CONTENT: <다이버>\n[T1 score 1100, TITLE 다이버 1000, CONTENT 다이버 100, T2 score 100, CONTENT 다이버 100]\n"
					+ "[Result: total 2, rows 2\nT1 | 다이버 장비 안내 | 스쿠버 다이버 를 위한 장비 | 10 | 5 | 스포츠 | 해양 | 1\n"), printed);
		} finally {
			System.clearProperty("seldatix.host");
		}
	}

	@Test
	public void removedDocumentsShowOnlyWhenAskedAndErrorsAreReported() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", CommandSearchRequestTest.DOCS)) {
			((SearchPart) standIn.server.part(SearchPart.class)).markDeleted("test", new String[] { "T1" });
			CommandSearchSimulation command = new CommandSearchSimulation("127.0.0.1", standIn.port(0));
			Query query = new Query("<b>", "</b>");
			query.setFrom("test");
			query.setSelect(new SelectSet[] { new SelectSet("ID"), new SelectSet("CONTENT", (byte) 19, 7) });
			query.setWhere(new WhereSet[] { new WhereSet("CONTENT", WhereSet.OP_HASANY, "다이버 스쿠버", 1) });
			query.setResult(0, 9);
			// The trailing "{" and "}" mark keywords in the extracted result, while "<b>" and
			// "</b>" from the Query mark them in the returned field text.
			assertEquals(1, command.request(query, false, false, "{", "}"));
			Result result = (Result) command.getSimulationResult().getSearchResult();
			// Only one of the two matching documents counts, since T1 is deleted and the first
			// flag is false.
			assertEquals(1, result.getTotalSize());
			// CONTENT comes back as a short highlighted fragment rather than the whole text.
			assertEquals("<b>다이버</b> 와 함", String.valueOf(result.getResult(0, 1)));
			assertEquals(1, command.request(query, true, false, "{", "}"));
			SimulationResult simulation = command.getSimulationResult();
			assertEquals("CONTENT: {다이버} {스쿠버}", simulation.getExtractedResult().toString());
			// With the first flag true the deleted T1 is listed and marked, scoring 2 for matching
			// both words, ahead of T2 with 1.
			assertEquals("[T1 (deleted) score 2, CONTENT 다이버 스쿠버 2, T2 score 1, CONTENT 다이버 스쿠버 1]", simulation.getDocumentResults().toString());
			assertEquals("<b>스쿠버</b> <b>다이버</b>", String.valueOf(((Result) simulation.getSearchResult()).getResult(0, 1)));

			query.setFrom("NOPE");
			assertEquals(-100, command.request(query, true, false, "{", "}"));
			// A failed request leaves the simulation result null.
			assertNull(command.getSimulationResult());
			assertEquals("Unknown collection: NOPE", command.getException().getErrorMessage());
		}
	}
}
