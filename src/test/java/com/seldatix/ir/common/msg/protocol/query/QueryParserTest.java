/*
 * Tests that QueryParser turns a query line into a Query and that whereSetToString writes its
 * condition back. Keywords are matched in any case and written in upper case, and a condition
 * given no trailing number is written with 1. It also checks that each of eight malformed lines is
 * refused with IRException.
 */
package com.seldatix.ir.common.msg.protocol.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.seldatix.ir.common.exception.IRException;

import org.junit.jupiter.api.Test;

public class QueryParserTest {
	@Test
	public void readsAQueryLineAndWritesItsConditionBack() throws Exception {
		QueryParser parser = new QueryParser();
		Query query = parser.parseQuery("select ID, TITLE from BOOKS where ( TITLE hasall '학술 연구' 100 or AUTHOR HASANY 'kim' ) not PRICE HASALL '1' "
				+ "group by CATEGORY, AUTHOR order by PRICE desc, ID asc result 5,14");
		assertEquals("BOOKS", query.getFrom());
		assertEquals("TITLE", query.getSelectFields()[1].getField());
		// Brackets, OR and NOT stay where they were, and the quoted text keeps its space.
		assertEquals("( TITLE HASALL '학술 연구' 100 OR AUTHOR HASANY 'kim' 1 ) NOT PRICE HASALL '1' 1", parser.whereSetToString(query.getWhere()));
		assertEquals("AUTHOR", query.getGroupBy()[1].getField());
		assertEquals(true, query.getOrderby()[0].isDescending());
		assertEquals(false, query.getOrderby()[1].isDescending());
		// "result 5,14" gives the start 5 and the end 14 as written.
		assertEquals(5, query.getResultStart());
		assertEquals(14, query.getResultEnd());
		// A query with no RESULT clause ends at 9.
		assertEquals(9, parser.parseQuery("SELECT ID FROM BOOKS").getResultEnd());

		// The faults in turn: no SELECT, no FROM, no operator, unquoted text, an open quote, a
		// non-numeric end, an unknown LIMIT clause and no table name.
		String[] wrong = { "ID FROM BOOKS", "SELECT ID BOOKS", "SELECT ID FROM BOOKS WHERE TITLE '학술'", "SELECT ID FROM BOOKS WHERE TITLE HASALL 학술",
				"SELECT ID FROM BOOKS WHERE TITLE HASALL '학술", "SELECT ID FROM BOOKS RESULT 0,x", "SELECT ID FROM BOOKS LIMIT 3", "SELECT ID FROM" };
		for (int i = 0; i < wrong.length; i++) {
			String line = wrong[i];
			// The failing line is passed as the assertion message, so a failure shows which line
			// was accepted.
			assertThrows(IRException.class, () -> parser.parseQuery(line), line);
		}
	}
}
