/*
 * Stores category rankings per collection and profile and, in a second table, one row per ranked
 * keyword with a CATEGORY_COUNT. Single-row writes touch only one table, so adding or removing a
 * category and adjusting its keyword row are separate calls the caller makes through putKeyword,
 * updateKeyword or deleteCategoryKeywordByKeyword. The bulk deletes clear both tables. Calls run
 * on the caller's connection with no commit, so a multi-step change is atomic only if the caller
 * wraps it in a transaction, and null scope values are bound as ''.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRanking;
import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRankingKeyword;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Category rankings of a collection(profile) ($PREFIX_CATEGORY_RANKING) and, per keyword, the number of its
 * categories ($PREFIX_CATEGORY_RANKING_KEYWORD). Callers keep the counts in step.
 */
public class CategoryRankingDB extends DBHandler {
	/**
	 * Maps a SELECT * row; the constant arguments 0 and false are not read from any column. USE_YN
	 * is true only for exactly "Y", and CREATOR must hold at least one character or charAt(0)
	 * throws.
	 */
	private static final Row ROW = rs -> new CategoryRanking(rs.getString("COLLECTION_ID"), rs.getString("PROFILE_ID"), rs.getString("KEYWORD"),
			rs.getString("FIELD"), rs.getString("CATEGORY"), rs.getByte("RANK_TYPE"), rs.getInt("RANK_VALUE"), rs.getLong("START_DATE"),
			rs.getLong("END_DATE"), 0, false, "Y".equals(rs.getString("USE_YN")), rs.getString("CREATOR").charAt(0));

	private static final Row KEYWORD_ROW = rs -> new CategoryRankingKeyword(rs.getString("KEYWORD"));

	private static final String SCOPE = " WHERE COLLECTION_ID=? AND PROFILE_ID=?";

	public static void putCategory(Connection conn, CategoryRanking entry) throws SQLException {
		// The use flag is stored as "Y" or "N" and the creator char as a one-character string, the
		// forms ROW reads back.
		update(conn, "INSERT INTO " + table("CATEGORY_RANKING")
				+ " (COLLECTION_ID, PROFILE_ID, KEYWORD, FIELD, CATEGORY, RANK_TYPE, RANK_VALUE, START_DATE, END_DATE, USE_YN, CREATOR)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", entry.getCollectionID(), entry.getProfileID(), entry.getKeyword(), entry.getField(),
				entry.getCategory(), entry.getType(), entry.getRank(), entry.getStart(), entry.getEnd(), entry.isUse() ? "Y" : "N",
				String.valueOf(entry.getCreator()));
	}

	public static void deleteCategory(Connection conn, String collectionID, String profileID, String keyword, String field, String category, char creator)
			throws SQLException {
		// Removal matches the full key plus creator, so a category written by one creator is not
		// removed under the other's char.
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING") + SCOPE + " AND KEYWORD=? AND FIELD=? AND CATEGORY=? AND CREATOR=?", collectionID,
				profileID, keyword, field, category, String.valueOf(creator));
	}

	/** The categories of one creator, 'S' or 'U'. */
	public static void deleteProfileCategory(Connection conn, String collectionID, String profileID, char creator) throws SQLException {
		// Keyword, field and category are not filtered: every row of that creator in the scope
		// goes.
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING") + SCOPE + " AND CREATOR=?", collectionID, profileID, String.valueOf(creator));
	}

	public static int getCountCategory(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		// Counts CATEGORY_RANKING rows for the keyword, the figure a caller can store with
		// updateKeyword after a change.
		return count(conn, "SELECT COUNT(*) FROM " + table("CATEGORY_RANKING") + SCOPE + " AND KEYWORD=?", collectionID, profileID, keyword);
	}

	public static int getListCategoryProfileCount(Connection conn, String collectionID, String profileID) throws SQLException {
		return count(conn, "SELECT COUNT(*) FROM " + table("CATEGORY_RANKING") + SCOPE, collectionID, profileID);
	}

	public static CategoryRanking[] getListPageCategoryProfile(Connection conn, String collectionID, String profileID, int start, int scale, String order)
			throws SQLException {
		// Pages over the whole profile, not one keyword; start counts from 1, so start 1 with
		// scale 20 is LIMIT 20 OFFSET 0.
		return (CategoryRanking[]) list(conn, "SELECT * FROM " + table("CATEGORY_RANKING") + SCOPE + orderBy(order) + page(start, scale), ROW,
				collectionID, profileID).toArray(new CategoryRanking[0]);
	}

	/** null when the keyword has no row. */
	public static CategoryRankingKeyword getKeyword(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		// Only KEYWORD is selected, so the returned entity carries no CATEGORY_COUNT.
		List rows = list(conn, "SELECT KEYWORD FROM " + table("CATEGORY_RANKING_KEYWORD") + SCOPE + " AND KEYWORD=?", KEYWORD_ROW, collectionID,
				profileID, keyword);
		// Only the first row is used if several match.
		return rows.isEmpty() ? null : (CategoryRankingKeyword) rows.get(0);
	}

	public static void putKeyword(Connection conn, String collectionID, String profileID, String keyword, int count) throws SQLException {
		// A plain INSERT, not an upsert: check with getKeyword and use updateKeyword when the row
		// exists.
		update(conn, "INSERT INTO " + table("CATEGORY_RANKING_KEYWORD") + " (COLLECTION_ID, PROFILE_ID, KEYWORD, CATEGORY_COUNT) VALUES (?, ?, ?, ?)",
				collectionID, profileID, keyword, count);
	}

	public static void updateKeyword(Connection conn, String collectionID, String profileID, String keyword, int count) throws SQLException {
		update(conn, "UPDATE " + table("CATEGORY_RANKING_KEYWORD") + " SET CATEGORY_COUNT=?" + SCOPE + " AND KEYWORD=?", count, collectionID, profileID,
				keyword);
	}

	public static CategoryRankingKeyword[] getListKeyword(Connection conn, String collectionID, String profileID, String order) throws SQLException {
		return (CategoryRankingKeyword[]) list(conn, "SELECT KEYWORD FROM " + table("CATEGORY_RANKING_KEYWORD") + SCOPE + orderBy(order), KEYWORD_ROW,
				collectionID, profileID).toArray(new CategoryRankingKeyword[0]);
	}

	public static void deleteCategoryKeywordByKeyword(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING_KEYWORD") + SCOPE + " AND KEYWORD=?", collectionID, profileID, keyword);
	}

	public static void deleteAll(Connection conn) throws SQLException {
		// Empties both tables for every collection and profile, system rows included.
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING"));
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING_KEYWORD"));
	}

	/** Every profile of the collection. */
	public static void deleteCollection(Connection conn, String collectionID) throws SQLException {
		// No PROFILE_ID filter; a null collectionID is bound as '' and so clears the rows with an
		// empty collection.
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING") + " WHERE COLLECTION_ID=?", collectionID);
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING_KEYWORD") + " WHERE COLLECTION_ID=?", collectionID);
	}

	public static void deleteProfile(Connection conn, String collectionID, String profileID) throws SQLException {
		// Clears both tables for one profile, the bulk form of deleting each category and then its
		// keyword row.
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING") + SCOPE, collectionID, profileID);
		update(conn, "DELETE FROM " + table("CATEGORY_RANKING_KEYWORD") + SCOPE, collectionID, profileID);
	}
}
