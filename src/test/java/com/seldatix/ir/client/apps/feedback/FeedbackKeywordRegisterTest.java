/*
 * Runs FeedbackKeywordRegister's main on a file of keywords plus a limit, then reads back the
 * IR_FEEDBACK_KEYWORD rows through FeedbackKeywordDB. Each test starts from an emptied table. The
 * first test shows that the limit caps how many lines of a long file are stored. The second shows
 * that a repeated line is reported as a duplicate, and that rows already in the table count
 * against the limit.
 */
package com.seldatix.ir.client.apps.feedback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.database.entity.feedback.FeedbackKeywordEntity;
import com.seldatix.ir.common.database.handler.feedback.FeedbackKeywordDB;
import com.seldatix.ir.util.rdbms.ConnectionFactory;
import com.seldatix.ir.test.Mains;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FeedbackKeywordRegisterTest {
	@TempDir
	File dir;

	/**
	 * The same keywords.txt is rewritten on each call, so a second run in one test reads only the
	 * new lines.
	 */
	private String file(List<String> lines) throws Exception {
		File file = new File(dir, "keywords.txt");
		Files.write(file.toPath(), lines);
		return file.getPath();
	}

	/**
	 * Returns each stored keyword in the order excuteSelect yields the rows.
	 */
	private static List<String> keywords() throws Exception {
		List<String> keywords = new ArrayList<String>();
		try (Connection conn = ConnectionFactory.getConnection()) {
			for (FeedbackKeywordEntity entity : FeedbackKeywordDB.excuteSelect(conn)) {
				keywords.add(entity.getKeyword());
			}
		}
		return keywords;
	}

	@BeforeEach
	public void emptyTable() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			// The table is named directly here, not through ConnectionFactory.table as in the
			// other tests.
			conn.createStatement().executeUpdate("DELETE FROM IR_FEEDBACK_KEYWORD");
		}
	}

	@Test
	public void registersASampleUpToTheLimit() throws Exception {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			lines.add("keyword" + i);
		}
		// A file of 100 keywords with a limit of 5 stores exactly 5, each taken from the file;
		// which five is not asserted.
		String printed = Mains.run(FeedbackKeywordRegister.class, file(lines), "5");
		assertTrue(printed.contains("5개 등록 완료."), printed);
		List<String> keywords = keywords();
		assertEquals(5, keywords.size());
		assertTrue(lines.containsAll(keywords), keywords.toString());
	}

	@Test
	public void duplicatesAndEarlierRowsCount() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			FeedbackKeywordDB.excuteInsert(conn, "old");
		}
		// With "old" present and 60 copies of "same", only one "same" is stored, leaving 2 rows.
		// The rest are reported as duplicates and no completion count is printed.
		String printed = Mains.run(FeedbackKeywordRegister.class, file(Collections.nCopies(60, "same")), "5");
		assertTrue(printed.contains("same -  중복된 키워드 입니다."), printed);
		assertFalse(printed.contains("등록 완료"), printed);
		assertEquals(List.of("old", "same"), keywords());

		// The 2 rows already present meet the limit of 2, so none of "a" to "k" is added, even
		// though the count message reads 2.
		printed = Mains.run(FeedbackKeywordRegister.class, file(List.of("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k")), "2");
		assertTrue(printed.contains("2개 등록 완료."), printed);
		assertEquals(List.of("old", "same"), keywords());
	}
}
