/*
 * Writes a query file and runs TestSearchCommander's main over it against a StandIn loaded with
 * the sample documents. It checks the printed group, result and error blocks, and finally the
 * message for a port argument that is not a number.
 */
package com.seldatix.ir.client.apps;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class TestSearchCommanderTest {
	@Test
	public void runsTheQueriesOfAFile() throws Exception {
		Path file = Files.createTempFile("queries", ".txt");
		Files.write(file, Arrays.asList(
				"SELECT ID,TITLE FROM BOOKS WHERE IDX_ALL HASALL '학술' OR AUTHOR HASANY '김철수' GROUP BY CATEGORY ORDER BY PRICE DESC RESULT 0,1",
				"",
				"SELECT ID FROM NOPE",
				"SELECT ID FROM BOOKS WHERE TITLE '학술'"), StandardCharsets.UTF_8);
		try (StandIn standIn = StandIn.start("engine=0:S:1", "docs=stubs/data/sample-docs.txt")) {
			String printed = Mains.run(TestSearchCommander.class, "127.0.0.1", String.valueOf(standIn.port(0)), file.toString());
			// RESULT 0,1 prints two documents, numbered 0 and 1, although the result size is 3.
			assertTrue(printed.contains("Group size : 2 (Total Size : 3)\n\t[학술] : 2\n\t[컴퓨터] : 1\nResult size : 3 Documents\n"
					+ "-------------------------------------------------\n[No] : 0\n[ID] : B004\n[TITLE] : 검색 엔진 구조\n"
					+ "-------------------------------------------------\n[No] : 1\n[ID] : B002\n[TITLE] : 학술 논문 작성법\n\nSearch Time"), printed);
			assertTrue(printed.contains("◆ Query(3 line) : SELECT ID FROM NOPE\nErrorCode = -100\n"), printed);
			assertTrue(printed.contains("Incorrect query format."), printed);
		} finally {
			Files.delete(file);
		}
		assertTrue(Mains.run(TestSearchCommander.class, "127.0.0.1", "port", "q.txt").contains("Illegal port number."));
	}
}
