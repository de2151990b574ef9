/*
 * Uploads every dictionary kind twice into emptied tables, checks the counts of both runs, then
 * reads the tables back through the DB handlers. The collection-scoped uploaders get collection
 * all with members news and blog. The read-back loop covers all three collections, so the member
 * collections must hold the same rows. The keyword profile and user dictionary uploaders take no
 * member list, so they are checked once after the loop. A second test sends ranking lines whose
 * rank or date field is not numeric, and only the good line may be stored.
 */
package com.seldatix.ir.client.dic.upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.seldatix.ir.client.dic.checker.DictionaryCheckResult;
import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;
import com.seldatix.ir.common.database.handler.dictionary.CategoryRankingDB;
import com.seldatix.ir.common.database.handler.dictionary.DocumentRankingDB;
import com.seldatix.ir.common.database.handler.dictionary.KeywordProfileDB;
import com.seldatix.ir.common.database.handler.dictionary.RecommendDB;
import com.seldatix.ir.common.database.handler.dictionary.RedirectDB;
import com.seldatix.ir.common.database.handler.dictionary.StopwordDB;
import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;
import com.seldatix.ir.common.database.handler.dictionary.UserCnDicDB;
import com.seldatix.ir.common.database.handler.dictionary.UserDicDB;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

public class DictionaryUploaderTest {
	/**
	 * Members passed to every collection-scoped uploader; each one must end up with the same rows
	 * as collection all.
	 */
	static final String[] MEMBERS = { "news", "blog" };

	static BufferedReader file(String... lines) {
		return new BufferedReader(new StringReader(String.join("\n", lines)));
	}

	/** Uploads twice (the second time replaces the rows) and checks the counts of the file. */
	static void assertUpload(DictionaryUploader first, DictionaryUploader second, int normal, int duplications) throws Exception {
		// The second run must report the same counts as the first, so keys stored by the first run
		// are not counted as duplications.
		for (DictionaryUploader uploader : new DictionaryUploader[] { first, second }) {
			DictionaryCheckResult result = uploader.upload();
			// Every file in this class has four lines, one of them bad, so total and errors are
			// fixed and only normal and duplications vary.
			assertEquals(4, result.getTotal());
			assertEquals(normal, result.getNormal());
			assertEquals(1, result.getErrors());
			assertEquals(duplications, result.getDuplications());
		}
	}

	static void clear(Connection conn, String... tables) throws Exception {
		try (Statement stmt = conn.createStatement()) {
			for (String table : tables) {
				stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table(table));
			}
		}
	}

	@Test
	public void writesTheGoodLinesIntoTheCollectionAndEachMember() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			// Clearing all twelve tables makes the counts read back below reflect only this test's
			// uploads.
			clear(conn, "BANNEDWORD", "STOPWORD", "SYNONYM", "RECOMMEND", "REDIRECT", "KEYWORDPROFILE", "CATEGORY_RANKING", "CATEGORY_RANKING_KEYWORD",
					"DOCUMENT_RANKING", "DOCUMENT_RANKING_KEYWORD", "USER_DIC", "USER_CNDIC");
			String[] banned = { "FOO", "bar", "bad word", "FOO" };
			assertUpload(new BannedWordUploader(conn, "all", "main", file(banned), ",", true, MEMBERS),
					new BannedWordUploader(conn, "all", "main", file(banned), ",", true, MEMBERS), 2, 1);
			// A,TITLE is a field stopword, keyword A for field TITLE, and is read back through
			// getListFieldStopword. The plain count below is 1 although two lines were accepted.
			String[] stopwords = { "THE", "A,TITLE", "bad word", "THE" };
			assertUpload(new StopwordUploader(conn, "all", "main", file(stopwords), ",", true, MEMBERS),
					new StopwordUploader(conn, "all", "main", file(stopwords), ",", true, MEMBERS), 2, 1);
			String[] synonyms = { "CAR,AUTO", "BIKE,CYCLE", "LONELY", "car,vehicle" };
			assertUpload(new ThesaurusUploader(conn, "all", "main", (byte) 1, file(synonyms), ",", true, MEMBERS),
					new ThesaurusUploader(conn, "all", "main", (byte) 1, file(synonyms), ",", true, MEMBERS), 2, 1);
			assertUpload(new RecommendUploader(conn, "all", "main", file(synonyms), ",", true, MEMBERS),
					new RecommendUploader(conn, "all", "main", file(synonyms), ",", true, MEMBERS), 2, 1);
			// The third line fails on its dashed date, and the fourth repeats SALE in lower case.
			String[] redirects = { "SALE,SHOES,http://a/,kim", "NEWS,TODAY,http://b/,lee,20240101000000,0", "MAP,ROAD,http://c/,park,2024-01-01",
					"sale,BOOTS,http://d/,kim" };
			assertUpload(new RedirectUploader(conn, "all", "main", file(redirects), ",", true, MEMBERS),
					new RedirectUploader(conn, "all", "main", file(redirects), ",", true, MEMBERS), 2, 1);
			// a keyword may rank several categories or documents: the repeated line replaces its row
			String[] categories = { "car,title,A01,1,1,0,0,1,U", "car,title,B01,2,5,0,0,0,S", "car,title,A02,4,1,0,0,1,U", "car,title,A01,1,1,0,0,1,U" };
			assertUpload(new CategoryRankingUploader(conn, "all", "main", file(categories), ",", true, MEMBERS),
					new CategoryRankingUploader(conn, "all", "main", file(categories), ",", true, MEMBERS), 3, 0);
			String[] documents = { "car,doc1,1,1,0,0", "car,doc2,2,1,0,0", "car,doc3,9,1,0,0", "car,doc1,1,1,0,0" };
			assertUpload(new DocumentRankingUploader(conn, "all", "main", file(documents), ",", true, MEMBERS),
					new DocumentRankingUploader(conn, "all", "main", file(documents), ",", true, MEMBERS), 3, 0);
			// Per collection the expected rows are: 2 banned words, 1 plain stopword, 2 thesaurus,
			// 2 recommend and 2 redirect rows, and 2 ranked categories and 2 ranked documents for
			// car.
			for (String c : new String[] { "all", "news", "blog" }) {
				assertEquals(2, BannedWordDB.getList(conn, c, "main", null).length, c);
				// The file held "bar", yet the first keyword in keyword order is BAR, so keywords
				// are stored upper-cased.
				assertEquals("BAR", BannedWordDB.getList(conn, c, "main", BannedWordDB.ORDER_KEYWORD)[0].getKeyword());
				assertEquals(1, StopwordDB.getCount(conn, c, "main"), c);
				assertEquals("A", StopwordDB.getListFieldStopword(conn, c, "TITLE", null)[0].getKeyword(), c);
				assertEquals(2, ThesaurusDB.getCount(conn, c, "main", (byte) 1), c);
				assertEquals(2, RecommendDB.getCount(conn, c, "main"), c);
				assertEquals(2, RedirectDB.getCount(conn, c, "main"), c);
				assertEquals(2, CategoryRankingDB.getCountCategory(conn, c, "main", "car"), c);
				assertNotNull(CategoryRankingDB.getKeyword(conn, c, "main", "car"), c);
				assertEquals(2, DocumentRankingDB.getCountDocumentRanking(conn, c, "main", "car"), c);
				assertNotNull(DocumentRankingDB.getKeyword(conn, c, "main", "car"), c);
			}

			// the keyword profiles of one collection and the user dictionaries of the system
			String[] profiles = { "CAR,autos", "BIKE,sports", "LONELY", "car,other" };
			assertUpload(new KeywordProfileUploader(conn, file(profiles), "all", ","), new KeywordProfileUploader(conn, file(profiles), "all", ","), 2, 1);
			// In keyword order BIKE comes first and CAR second. CAR's profile is autos because the
			// lower-case car line was the duplicate.
			assertEquals("autos", KeywordProfileDB.getList(conn, "all", KeywordProfileDB.ORDER_KEYWORD)[1].getProfileName());
			String[] words = { "NEWWORD", "other", "bad word", "NEWWORD" };
			assertUpload(new UserDicUploader(conn, file(words), ","), new UserDicUploader(conn, file(words), ","), 2, 1);
			// Two rows remain after both uploads: NEWWORD and other.
			assertEquals(2, UserDicDB.getCount(conn));
			String[] cnWords = { "中文", "词典", "x".repeat(51), "中文" };
			// The 51-character word is the error, and the repeated 中文 is the duplicate.
			assertUpload(new UserCnDicUploader(conn, file(cnWords), ","), new UserCnDicUploader(conn, file(cnWords), ","), 2, 1);
			assertEquals(2, UserCnDicDB.getCount(conn));
		}
	}

	@Test
	public void aNonNumericRankOrDateIsAFormatError() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			// Clearing the ranking tables and their keyword tables makes the counts of 1 below
			// come from this test alone.
			clear(conn, "CATEGORY_RANKING", "CATEGORY_RANKING_KEYWORD", "DOCUMENT_RANKING", "DOCUMENT_RANKING_KEYWORD");
			// The fourth field, first, is not a number, so doc1 is rejected and only doc2 is
			// stored for bus.
			DictionaryCheckResult documents = new DocumentRankingUploader(conn, "all", "main", file("bus,doc1,1,first,0,0", "bus,doc2,1,1,0,0"), ",", false, null).upload();
			assertEquals(1, documents.getErrors());
			assertEquals(1, DocumentRankingDB.getCountDocumentRanking(conn, "all", "main", "bus"));
			// The sixth field is a dashed date where the other line has 0, so A01 is rejected and
			// only B01 is stored.
			DictionaryCheckResult categories = new CategoryRankingUploader(conn, "all", "main", file("bus,title,A01,1,1,2024-01-01,0,1,U", "bus,title,B01,1,1,0,0,1,U"), ",", false, null).upload();
			assertEquals(1, categories.getErrors());
			assertEquals(1, CategoryRankingDB.getCountCategory(conn, "all", "main", "bus"));
		}
	}
}
