/*
 * Maps keywords of a collection to a profile name in one table scoped only by COLLECTION_ID, with
 * no profile column in any filter. The list, count and page queries share the same WHERE so counts
 * line up with pages, and a null collectionID is bound as '' as in the other handlers.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.keywordprofile.KeywordProfile;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The keyword to profile map of a collection (PREFIX_KEYWORDPROFILE).
 */
public class KeywordProfileDB extends DBHandler {
	private static final Row ROW = rs -> new KeywordProfile(rs.getString("KEYWORD"), rs.getString("PROFILE_NAME"));

	private static String select(String order) {
		return "SELECT KEYWORD, PROFILE_NAME FROM " + table("KEYWORDPROFILE") + " WHERE COLLECTION_ID=?" + orderBy(order);
	}

	public static void put(Connection conn, String collectionID, String keyword, String profileID) throws SQLException {
		// The profileID argument lands in PROFILE_NAME, the column ROW reads back as the profile.
		update(conn, "INSERT INTO " + table("KEYWORDPROFILE") + " (COLLECTION_ID, KEYWORD, PROFILE_NAME) VALUES (?, ?, ?)", collectionID, keyword, profileID);
	}

	public static void delete(Connection conn, String collectionID, String keyword) throws SQLException {
		// Deletes every row of the keyword in the collection, whatever profile it points to.
		update(conn, "DELETE FROM " + table("KEYWORDPROFILE") + " WHERE COLLECTION_ID=? AND KEYWORD=?", collectionID, keyword);
	}

	public static void deleteCollection(Connection conn, String collectionID) throws SQLException {
		update(conn, "DELETE FROM " + table("KEYWORDPROFILE") + " WHERE COLLECTION_ID=?", collectionID);
	}

	public static KeywordProfile[] getList(Connection conn, String collectionID, String order) throws SQLException {
		return (KeywordProfile[]) list(conn, select(order), ROW, collectionID).toArray(new KeywordProfile[0]);
	}

	public static int getCount(Connection conn, String collectionID) throws SQLException {
		return count(conn, "SELECT COUNT(*) FROM " + table("KEYWORDPROFILE") + " WHERE COLLECTION_ID=?", collectionID);
	}

	public static KeywordProfile[] getListPage(Connection conn, String collectionID, int start, int scale, String order) throws SQLException {
		// start counts from 1; start 11 with scale 10 reads rows 11 to 20.
		return (KeywordProfile[]) list(conn, select(order) + page(start, scale), ROW, collectionID).toArray(new KeywordProfile[0]);
	}
}
