/*
 * Stores synonym sets per collection, profile and thesaurus type, with the headword in KEYWORD and
 * its other words ','-joined in KEYWORDS by makeThesaurusList. put writes one one-way row, while
 * putFullDuplex calls put once per word so that each word becomes a headword. Null scope values
 * are bound as '', which is how deleteSystemThesaurus reaches the system rows. Statements run on
 * the caller's connection without commit.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.thesaurus.Thesaurus;
import com.seldatix.ir.util.common.StringTokenizer;
import com.seldatix.ir.util.common.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Thesaurus rows (PREFIX_SYNONYM): a headword and its synonyms joined by ','. thesaurusID 1 = equivalent,
 * 4 = quasi synonyms.
 */
public class ThesaurusDB extends DBHandler {
	/**
	 * KEYWORDS holds only the words put stored after the headword, so the split array here starts
	 * with the first synonym, not the headword.
	 */
	private static final Row ROW = rs -> new Thesaurus(rs.getString("KEYWORD"), makeThesaurusList(rs.getString("KEYWORDS")));

	private static final String SCOPE = " WHERE COLLECTION_ID=? AND PROFILE_ID=?";

	private static String select() {
		return "SELECT KEYWORD, KEYWORDS FROM " + table("SYNONYM") + SCOPE;
	}

	/** The headword maps to the others (one way). */
	public static void put(Connection conn, String collectionID, String profileID, byte thesaurusID, String keyword, String[] keywords) throws SQLException {
		update(conn, "INSERT INTO " + table("SYNONYM") + " (COLLECTION_ID, PROFILE_ID, THESAURUS_ID, KEYWORD, KEYWORDS) VALUES (?, ?, ?, ?, ?)",
				collectionID, profileID, thesaurusID, keyword, makeThesaurusList(keywords));
	}

	/** Every word of the set maps to all the others. */
	public static void putFullDuplex(Connection conn, String collectionID, String profileID, byte thesaurusID, String keyword, String[] keywords) throws SQLException {
		String[] words = new String[keywords.length + 1];
		words[0] = keyword;
		System.arraycopy(keywords, 0, words, 1, keywords.length);
		// For keyword "car" and keywords {"auto","van"}, words is [car, auto, van] and the rows
		// written are car with auto,van; auto with car,van; van with car,auto.
		for (int i = 0; i < words.length; i++) {
			// Each word drops exactly one entry, itself, so others holds keywords.length words.
			String[] others = new String[keywords.length];
			for (int j = 0, k = 0; j < words.length; j++) {
				// Skips by position, not value, so a word given twice in the set appears among its
				// own others.
				if (j != i) {
					others[k++] = words[j];
				}
			}
			// One INSERT per word; if one fails, the earlier rows stay unless the caller rolls
			// back.
			put(conn, collectionID, profileID, thesaurusID, words[i], others);
		}
	}

	public static void delete(Connection conn, String collectionID, String profileID, byte thesaurusID, String keyword) throws SQLException {
		update(conn, "DELETE FROM " + table("SYNONYM") + SCOPE + " AND THESAURUS_ID=? AND KEYWORD=?", collectionID, profileID, thesaurusID, keyword);
	}

	public static void deleteSystemThesaurus(Connection conn, byte thesaurusID) throws SQLException {
		// Null collection and profile are bound as '', clearing the system rows of that type.
		deleteProfile(conn, null, null, thesaurusID);
	}

	/** Every profile of the collection. */
	public static void deleteCollection(Connection conn, String collectionID, byte thesaurusID) throws SQLException {
		// No PROFILE_ID filter, so every profile of the collection loses that type.
		update(conn, "DELETE FROM " + table("SYNONYM") + " WHERE COLLECTION_ID=? AND THESAURUS_ID=?", collectionID, thesaurusID);
	}

	public static void deleteProfile(Connection conn, String collectionID, String profileID, byte thesaurusID) throws SQLException {
		update(conn, "DELETE FROM " + table("SYNONYM") + SCOPE + " AND THESAURUS_ID=?", collectionID, profileID, thesaurusID);
	}

	public static Thesaurus[] getList(Connection conn, String collectionID, String profileID, byte thesaurusID, String order) throws SQLException {
		return (Thesaurus[]) list(conn, select() + " AND THESAURUS_ID=?" + orderBy(order), ROW, collectionID, profileID, thesaurusID)
				.toArray(new Thesaurus[0]);
	}

	/** Every thesaurus type. */
	public static Thesaurus[] getList(Connection conn, String collectionID, String profileID, String order) throws SQLException {
		// No THESAURUS_ID filter: rows of every type come back together.
		return (Thesaurus[]) list(conn, select() + orderBy(order), ROW, collectionID, profileID).toArray(new Thesaurus[0]);
	}

	public static int getCount(Connection conn, String collectionID, String profileID, byte thesaurusID) throws SQLException {
		return count(conn, "SELECT COUNT(*) FROM " + table("SYNONYM") + SCOPE + " AND THESAURUS_ID=?", collectionID, profileID, thesaurusID);
	}

	public static Thesaurus[] getListPage(Connection conn, String collectionID, String profileID, byte thesaurusID, int start, int scale, String order)
			throws SQLException {
		// start counts from 1, so start 1 with scale 10 reads the first ten rows.
		return (Thesaurus[]) list(conn, select() + " AND THESAURUS_ID=?" + orderBy(order) + page(start, scale), ROW, collectionID, profileID,
				thesaurusID).toArray(new Thesaurus[0]);
	}

	/** The words of a line "keyword,synonym,synonym"; [0] is the headword. */
	public static String[] makeThesaurusList(String line) {
		return StringUtil.convert(StringTokenizer.token(line, ','));
	}

	public static String makeThesaurusList(String[] keywords) {
		// Writes the KEYWORDS column form that ROW splits back with the String overload.
		return StringUtil.format(keywords, ',');
	}
}
