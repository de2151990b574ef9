/*
 * Stores stopwords keyed by collection, profile and field; a null field is bound as '' and marks a
 * word without a field. The collection(profile) reads filter on FIELD_ID='', so words put with a
 * field appear only through getListFieldStopword, which scopes by collection and field across all
 * profiles. The system list is the '' collection and profile, and statements run on the caller's
 * connection.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.stopword.Stopword;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stopwords (PREFIX_STOPWORD) of the user system, of a collection(profile), or of one field of a collection.
 * The collection(profile) lists hold the words without a field.
 */
public class StopwordDB extends DBHandler {
	private static final Row ROW = rs -> new Stopword(rs.getString("KEYWORD"));

	private static String select(String where, String order) {
		return "SELECT KEYWORD FROM " + table("STOPWORD") + " WHERE " + where + orderBy(order);
	}

	public static void put(Connection conn, String collectionID, String profileID, String fieldID, String keyword) throws SQLException {
		update(conn, "INSERT INTO " + table("STOPWORD") + " (COLLECTION_ID, PROFILE_ID, FIELD_ID, KEYWORD) VALUES (?, ?, ?, ?)",
				collectionID, profileID, fieldID, keyword);
	}

	public static void put(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		// The null fieldID is bound as '', the value getList and getCount select.
		put(conn, collectionID, profileID, null, keyword);
	}

	/** A null or empty fieldID deletes the word from every field of the collection(profile). */
	public static void delete(Connection conn, String collectionID, String profileID, String fieldID, String keyword) throws SQLException {
		String sql = "DELETE FROM " + table("STOPWORD") + " WHERE COLLECTION_ID=? AND PROFILE_ID=? AND KEYWORD=?";
		// Tested here because the base binding would turn a null fieldID into '' and match only
		// field-less rows.
		if (fieldID == null || fieldID.length() == 0) {
			// No FIELD_ID condition, so the field-less and the field rows of the word in the scope
			// all go.
			update(conn, sql, collectionID, profileID, keyword);
		} else {
			update(conn, sql + " AND FIELD_ID=?", collectionID, profileID, keyword, fieldID);
		}
	}

	public static Stopword[] getListSystem(Connection conn, String order) throws SQLException {
		// Null collection and profile select the '' rows, field-less only.
		return getList(conn, null, null, order);
	}

	public static Stopword[] getList(Connection conn, String collectionID, String profileID, String order) throws SQLException {
		return (Stopword[]) list(conn, select("COLLECTION_ID=? AND PROFILE_ID=? AND FIELD_ID=''", order), ROW, collectionID, profileID)
				.toArray(new Stopword[0]);
	}

	public static Stopword[] getListFieldStopword(Connection conn, String collectionID, String fieldID, String order) throws SQLException {
		// PROFILE_ID is not filtered, so a field's words from every profile of the collection are
		// returned.
		return (Stopword[]) list(conn, select("COLLECTION_ID=? AND FIELD_ID=?", order), ROW, collectionID, fieldID).toArray(new Stopword[0]);
	}

	public static int getCount(Connection conn, String collectionID, String profileID) throws SQLException {
		// Same filter as getList and getListPage, so the count matches the rows they page through.
		return count(conn, "SELECT COUNT(*) FROM " + table("STOPWORD") + " WHERE COLLECTION_ID=? AND PROFILE_ID=? AND FIELD_ID=''",
				collectionID, profileID);
	}

	public static Stopword[] getListPage(Connection conn, String collectionID, String profileID, int start, int scale, String order) throws SQLException {
		return (Stopword[]) list(conn, select("COLLECTION_ID=? AND PROFILE_ID=? AND FIELD_ID=''", order) + page(start, scale), ROW,
				collectionID, profileID).toArray(new Stopword[0]);
	}
}
