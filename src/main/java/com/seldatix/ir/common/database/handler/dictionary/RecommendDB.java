/*
 * Keeps one row per keyword in a collection and profile, with the recommendations stored as a
 * single ','-joined string. put joins the array with StringUtil.format, and ROW splits
 * RECOMMEND_LIST back on the same separator. Null scope values become '' when bound, which is how
 * the system list is addressed.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.recommend.Recommend;
import com.seldatix.ir.util.common.StringTokenizer;
import com.seldatix.ir.util.common.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Recommended keywords (PREFIX_RECOMMEND) of the user system (no collection, no profile) or of a
 * collection(profile): a keyword, the number of recommendations and the list joined by ','.
 */
public class RecommendDB extends DBHandler {
	/**
	 * RECOMMEND_COUNT is not selected; the entity is built from the keyword and the split list
	 * alone.
	 */
	private static final Row ROW = rs -> new Recommend(rs.getString("KEYWORD"), StringUtil.convert(StringTokenizer.token(rs.getString("RECOMMEND_LIST"), ',')));

	private static final String SCOPE = " WHERE COLLECTION_ID=? AND PROFILE_ID=?";

	private static String select(String order) {
		return "SELECT KEYWORD, RECOMMEND_LIST FROM " + table("RECOMMEND") + SCOPE + orderBy(order);
	}

	public static void put(Connection conn, String collectionID, String profileID, String keyword, int count, String[] recommends) throws SQLException {
		// count is stored as given and not checked against recommends; for {"a","b"} pass 2 to
		// keep the column equal to the list length.
		update(conn, "INSERT INTO " + table("RECOMMEND") + " (COLLECTION_ID, PROFILE_ID, KEYWORD, RECOMMEND_COUNT, RECOMMEND_LIST) VALUES (?, ?, ?, ?, ?)",
				collectionID, profileID, keyword, count, StringUtil.format(recommends, ','));
	}

	public static void delete(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		// Removes the keyword's whole list row, not one recommendation from it.
		update(conn, "DELETE FROM " + table("RECOMMEND") + SCOPE + " AND KEYWORD=?", collectionID, profileID, keyword);
	}

	public static Recommend[] getList(Connection conn, String collectionID, String profileID, String order) throws SQLException {
		return (Recommend[]) list(conn, select(order), ROW, collectionID, profileID).toArray(new Recommend[0]);
	}

	public static int getCount(Connection conn, String collectionID, String profileID) throws SQLException {
		return count(conn, "SELECT COUNT(*) FROM " + table("RECOMMEND") + SCOPE, collectionID, profileID);
	}

	public static Recommend[] getListPage(Connection conn, String collectionID, String profileID, int start, int scale, String order) throws SQLException {
		// start counts from 1, since page turns it into OFFSET start-1.
		return (Recommend[]) list(conn, select(order) + page(start, scale), ROW, collectionID, profileID).toArray(new Recommend[0]);
	}
}
