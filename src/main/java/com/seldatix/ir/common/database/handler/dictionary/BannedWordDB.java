/*
 * Reads and writes banned keywords scoped by a collection and profile pair. The system list is
 * that pair passed as null, which the base handler binds as the empty string, so system rows are
 * the ones with '' in both columns. Every statement runs on the caller's connection. The list,
 * count and page queries share one WHERE, so a count matches the rows a page walks through.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.bannedword.BannedWord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Banned words (PREFIX_BANNEDWORD) of the user system (no collection, no profile) or of a collection(profile).
 */
public class BannedWordDB extends DBHandler {
	/**
	 * Only KEYWORD is selected and read; the scope columns are not carried into the entity.
	 */
	private static final Row ROW = rs -> new BannedWord(rs.getString("KEYWORD"));

	private static String select(String order) {
		return "SELECT KEYWORD FROM " + table("BANNEDWORD") + " WHERE COLLECTION_ID=? AND PROFILE_ID=?" + orderBy(order);
	}

	public static void put(Connection conn, String keyword) throws SQLException {
		// Null collection and profile are bound as '', writing the word into the system list that
		// getListSystem reads.
		put(conn, null, null, keyword);
	}

	public static void put(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		update(conn, "INSERT INTO " + table("BANNEDWORD") + " (COLLECTION_ID, PROFILE_ID, KEYWORD) VALUES (?, ?, ?)", collectionID, profileID, keyword);
	}

	public static void delete(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		update(conn, "DELETE FROM " + table("BANNEDWORD") + " WHERE COLLECTION_ID=? AND PROFILE_ID=? AND KEYWORD=?", collectionID, profileID, keyword);
	}

	public static BannedWord[] getListSystem(Connection conn, String order) throws SQLException {
		return getList(conn, null, null, order);
	}

	public static BannedWord[] getList(Connection conn, String collectionID, String profileID, String order) throws SQLException {
		// order goes into the SQL text as written: pass a column such as ORDER_KEYWORD, or null to
		// leave the order to the database.
		return (BannedWord[]) list(conn, select(order), ROW, collectionID, profileID).toArray(new BannedWord[0]);
	}

	public static int getCount(Connection conn, String collectionID, String profileID) throws SQLException {
		return count(conn, "SELECT COUNT(*) FROM " + table("BANNEDWORD") + " WHERE COLLECTION_ID=? AND PROFILE_ID=?", collectionID, profileID);
	}

	public static BannedWord[] getListPage(Connection conn, String collectionID, String profileID, int start, int scale, String order) throws SQLException {
		// start counts from 1: start 21 with scale 10 yields LIMIT 10 OFFSET 20, rows 21 to 30.
		return (BannedWord[]) list(conn, select(order) + page(start, scale), ROW, collectionID, profileID).toArray(new BannedWord[0]);
	}
}
