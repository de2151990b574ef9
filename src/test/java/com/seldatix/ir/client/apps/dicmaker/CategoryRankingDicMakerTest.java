/*
 * Exercises CategoryRankingDicMaker's import and remove types, and CategoryRankingDicRemover's
 * scopes, against the category ranking tables. run passes IP, port 1, collection col, profile
 * NULL, the type and the file. It then adds field CATEGORY and the numbers 1 and 5, which the
 * first stored row shows as its type and rank. counts reads back each keyword with its category
 * count as KEYWORD=n pairs, and the tests compare those after each step.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRanking;
import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRankingKeyword;
import com.seldatix.ir.common.database.handler.dictionary.CategoryRankingDB;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.util.rdbms.ConnectionFactory;
import com.seldatix.queryanalyzer.dic.MapDic;

import java.sql.Connection;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class CategoryRankingDicMakerTest {
	private static String run(Object type, String file) throws Exception {
		return Dics.run(CategoryRankingDicMaker.class, "127.0.0.1", "1", "col", "NULL", type, file, "CATEGORY", 1, 5);
	}

	/** keyword -> number of categories, from the keyword table, checked against the category rows */
	private static String counts(String collection, String profile) throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			StringBuffer counts = new StringBuffer();
			CategoryRankingKeyword[] keywords = CategoryRankingDB.getListKeyword(conn, collection, profile, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < keywords.length; i++) {
				String keyword = keywords[i].getKeyword();
				counts.append(keyword).append('=').append(CategoryRankingDB.getCountCategory(conn, collection, profile, keyword)).append(' ');
			}
			return counts.toString().trim();
		}
	}

	@Test
	public void importsDictionaryAndTextAndRemovesByCreator() throws Exception {
		Dics.clear("CATEGORY_RANKING", "CATEGORY_RANKING_KEYWORD");
		String binary = Dics.dir().resolve("category.dic").toString();
		// A binary MapDic with TV mapped to c1|c2 and PHONE to c3, which makes 2 keywords and 3
		// categories.
		new MapDic(Map.of("TV", "c1|c2", "PHONE", "c3")).save(binary);
		assertTrue(run(1, binary).contains("Keywords : 2 , Categories : 3 inserted..."));
		// Only the TV line carries a category, so TV ends with c1, c2 and c4, while RADIO and the
		// empty line leave no keyword behind.
		assertTrue(run(2, Dics.file("category", "RADIO", "", "TV\tc4")).contains("Keywords : 1 , Categories : 3 inserted..."));
		// Profile NULL was stored as the empty profile, which is the one counts reads.
		assertEquals("PHONE=1 TV=3", counts("col", ""));
		try (Connection conn = ConnectionFactory.getConnection()) {
			CategoryRanking row = CategoryRankingDB.getListPageCategoryProfile(conn, "col", "", 1, 1, DBHandler.ORDER_KEYWORD)[0];
			// The first row in keyword order is PHONE, with field CATEGORY, type 1, rank 5, in use
			// and creator S from the import.
			assertEquals("PHONE CATEGORY c3 1 5 true S", row.getKeyword() + " " + row.getField() + " " + row.getCategory() + " " + row.getType() + " "
					+ row.getRank() + " " + row.isUse() + " " + row.getCreator());
			// This row is added with creator U, so the two removal types below have different rows
			// to remove.
			CategoryRankingDB.putCategory(conn, new CategoryRanking("col", "", "TV", "CATEGORY", "u1", (byte) 2, 9, 0, 0, 0, false, true, 'U'));
		}
		// removing one creator's rows recounts the keywords and drops those left with none
		run(3, "-");
		// After type 3 only the U row is left, so TV counts 1 and PHONE is gone.
		assertEquals("TV=1", counts("col", ""));
		run(4, "-");
		// Type 4 removes that last row, so no keyword remains.
		assertEquals("", counts("col", ""));
		// Too few arguments print the usage text.
		assertTrue(Dics.run(CategoryRankingDicMaker.class, "127.0.0.1", "1", "col").contains("CategoryRankingDicMaker : Import or export"));
	}

	@Test
	public void removerClearsAProfileACollectionOrAll() throws Exception {
		Dics.clear("CATEGORY_RANKING", "CATEGORY_RANKING_KEYWORD");
		String file = Dics.file("category", "TV\tc1|c2");
		// Each of the three scopes gets the same TV row with c1 and c2, so each counts TV=2 until
		// it is removed.
		String[][] scopes = { { "c1", "p1" }, { "c1", "p2" }, { "c2", "p1" } };
		for (String[] scope : scopes) {
			Dics.run(CategoryRankingDicMaker.class, "127.0.0.1", "1", scope[0], scope[1], 2, file, "CATEGORY", 1, 1);
		}
		// Collection c1 and profile p1 empty only that one scope.
		Dics.run(CategoryRankingDicRemover.class, "127.0.0.1", "1", "c1", "p1");
		assertEquals("|TV=2|TV=2", counts("c1", "p1") + "|" + counts("c1", "p2") + "|" + counts("c2", "p1"));
		// Profile * clears every profile of c1, leaving c2 untouched.
		Dics.run(CategoryRankingDicRemover.class, "127.0.0.1", "1", "c1", "*");
		assertEquals("||TV=2", counts("c1", "p1") + "|" + counts("c1", "p2") + "|" + counts("c2", "p1"));
		// Collection NULL with profile * clears the rest, c2/p1 included.
		Dics.run(CategoryRankingDicRemover.class, "127.0.0.1", "1", "NULL", "*");
		try (Connection conn = ConnectionFactory.getConnection()) {
			assertEquals(0, CategoryRankingDB.getListCategoryProfileCount(conn, "c2", "p1"));
		}
		assertEquals("", counts("c2", "p1"));
		assertTrue(Dics.run(CategoryRankingDicRemover.class).contains("[IP] [Port] [Collection] [Profile]"));
	}
}
