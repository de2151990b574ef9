/*
 * Stores documents ranked for a keyword within a collection and profile, plus a per-keyword row
 * carrying DOCUMENT_COUNT. Writes to the ranking table never touch the keyword table. After
 * putDocument or deleteDocumentRanking, the caller reads the new figure with
 * getCountDocumentRanking and stores it through putKeyword or updateKeyword. Statements run on the
 * caller's connection without commit, and null scope values are bound as ''.
 * makeDocumentRankingList splits an import line into the fields putDocument takes.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRanking;
import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRankingKeyword;
import com.seldatix.ir.util.common.StringTokenizer;
import com.seldatix.ir.util.common.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Documents ranked for keywords of a collection(profile) ($PREFIX_DOCUMENT_RANKING) and, per keyword, the number
 * of its documents ($PREFIX_DOCUMENT_RANKING_KEYWORD). Callers keep the counts in step.
 */
public class DocumentRankingDB extends DBHandler {
	/**
	 * Maps a SELECT * row; the trailing 0 and false are constants, not columns.
	 */
	private static final Row ROW = rs -> new DocumentRanking(rs.getString("COLLECTION_ID"), rs.getString("PROFILE_ID"), rs.getString("KEYWORD"),
			rs.getString("DOC_ID"), rs.getByte("RANK_TYPE"), rs.getInt("RANK_VALUE"), rs.getLong("START_DATE"), rs.getLong("END_DATE"), 0, false);

	private static final Row KEYWORD_ROW = rs -> new DocumentRankingKeyword(rs.getString("KEYWORD"));

	private static final String SCOPE = " WHERE COLLECTION_ID=? AND PROFILE_ID=?";

	public static void putDocument(Connection conn, String collectionID, String profileID, String keyword, String docID, byte type, int rank, long start,
			long end) throws SQLException {
		// type, rank, start and end are bound as their boxed values, in the column order of the
		// INSERT list.
		update(conn, "INSERT INTO " + table("DOCUMENT_RANKING")
				+ " (COLLECTION_ID, PROFILE_ID, KEYWORD, DOC_ID, RANK_TYPE, RANK_VALUE, START_DATE, END_DATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", collectionID,
				profileID, keyword, docID, type, rank, start, end);
	}

	public static void putDocument(Connection conn, DocumentRanking entry) throws SQLException {
		// Unpacks the entity into the field-wise overload so both forms write the same columns.
		putDocument(conn, entry.getCollectionID(), entry.getProfileID(), entry.getKeyword(), entry.getDocID(), entry.getType(), entry.getRank(),
				entry.getStart(), entry.getEnd());
	}

	public static void deleteDocumentRanking(Connection conn, String collectionID, String profileID, String keyword, String docID) throws SQLException {
		// Removes one document from one keyword; the keyword row and its count are left as they
		// are.
		update(conn, "DELETE FROM " + table("DOCUMENT_RANKING") + SCOPE + " AND KEYWORD=? AND DOC_ID=?", collectionID, profileID, keyword, docID);
	}

	public static void deleteProfile(Connection conn, String collectionID, String profileID) throws SQLException {
		// Clears both tables for the profile, so no count row outlives its documents.
		update(conn, "DELETE FROM " + table("DOCUMENT_RANKING") + SCOPE, collectionID, profileID);
		update(conn, "DELETE FROM " + table("DOCUMENT_RANKING_KEYWORD") + SCOPE, collectionID, profileID);
	}

	public static int getCountDocumentRanking(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		// The per-keyword figure meant for DOCUMENT_COUNT.
		return count(conn, "SELECT COUNT(*) FROM " + table("DOCUMENT_RANKING") + SCOPE + " AND KEYWORD=?", collectionID, profileID, keyword);
	}

	public static int getCountDocumentRanking(Connection conn, String collectionID, String profileID) throws SQLException {
		// Counts over every keyword of the profile, matching the rows getListPageDocumentRanking
		// walks.
		return count(conn, "SELECT COUNT(*) FROM " + table("DOCUMENT_RANKING") + SCOPE, collectionID, profileID);
	}

	public static DocumentRanking[] getListDocument(Connection conn, String collectionID, String profileID, String keyword, String order) throws SQLException {
		return (DocumentRanking[]) list(conn, "SELECT * FROM " + table("DOCUMENT_RANKING") + SCOPE + " AND KEYWORD=?" + orderBy(order), ROW, collectionID,
				profileID, keyword).toArray(new DocumentRanking[0]);
	}

	public static DocumentRanking[] getListPageDocumentRanking(Connection conn, String collectionID, String profileID, int start, int scale, String order)
			throws SQLException {
		// Pages across all keywords of the profile; start counts from 1, so start 41 with scale 20
		// is LIMIT 20 OFFSET 40.
		return (DocumentRanking[]) list(conn, "SELECT * FROM " + table("DOCUMENT_RANKING") + SCOPE + orderBy(order) + page(start, scale), ROW,
				collectionID, profileID).toArray(new DocumentRanking[0]);
	}

	/** null when the keyword has no row. */
	public static DocumentRankingKeyword getKeyword(Connection conn, String collectionID, String profileID, String keyword) throws SQLException {
		// Only KEYWORD is selected, so the entity carries no DOCUMENT_COUNT.
		List rows = list(conn, "SELECT KEYWORD FROM " + table("DOCUMENT_RANKING_KEYWORD") + SCOPE + " AND KEYWORD=?", KEYWORD_ROW, collectionID,
				profileID, keyword);
		// Only the first match is returned if several rows share the key.
		return rows.isEmpty() ? null : (DocumentRankingKeyword) rows.get(0);
	}

	public static void putKeyword(Connection conn, String collectionID, String profileID, String keyword, int count) throws SQLException {
		// A plain INSERT: call getKeyword first and use updateKeyword when a row already exists.
		update(conn, "INSERT INTO " + table("DOCUMENT_RANKING_KEYWORD") + " (COLLECTION_ID, PROFILE_ID, KEYWORD, DOCUMENT_COUNT) VALUES (?, ?, ?, ?)",
				collectionID, profileID, keyword, count);
	}

	public static void updateKeyword(Connection conn, String collectionID, String profileID, String keyword, int count) throws SQLException {
		update(conn, "UPDATE " + table("DOCUMENT_RANKING_KEYWORD") + " SET DOCUMENT_COUNT=?" + SCOPE + " AND KEYWORD=?", count, collectionID, profileID,
				keyword);
	}

	public static DocumentRankingKeyword[] getListKeyword(Connection conn, String collectionID, String profileID, String order) throws SQLException {
		return (DocumentRankingKeyword[]) list(conn, "SELECT KEYWORD FROM " + table("DOCUMENT_RANKING_KEYWORD") + SCOPE + orderBy(order), KEYWORD_ROW,
				collectionID, profileID).toArray(new DocumentRankingKeyword[0]);
	}

	/** The fields of a line "keyword,docID,type,rank,start,end". */
	public static String[] makeDocumentRankingList(String line) {
		// Splits at ',' with the project tokenizer; the fields come back as strings in line order
		// and are not parsed into numbers here.
		return StringUtil.convert(StringTokenizer.token(line, ','));
	}
}
