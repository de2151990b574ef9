package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.spellcorrect.SpellCorrectKeyword;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spelling-correction candidates of collection fields (PREFIX_SPELLCORRECT_CANDIDATE), read a page at a time:
 * limit rows from the offset-th (counted from 1).
 */
public class SpellCorrectCandidateDB extends DBHandler {
	private static final Row ROW = rs -> new SpellCorrectKeyword(rs.getString("KEYWORD"), rs.getFloat("WEIGHT"));

	/**
	 * offset and limit persist across fetch calls. The caller moves offset forward to read the
	 * next page.
	 */
	private int offset = 1;
	private int limit = 1000;

	public SpellCorrectCandidateDB() {
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/** The page of candidates of those collections and fields, by keyword; empty past the last. Every caller passes null as option. */
	public List fetch(Connection conn, String[] collectionIDs, String[] fields, String option) throws SQLException {
		List values = new ArrayList();
		values.addAll(Arrays.asList(collectionIDs));
		values.addAll(Arrays.asList(fields));
		// Collection ids bind before field ids, the order in which values was filled.
		String sql = "SELECT KEYWORD, WEIGHT FROM " + table("SPELLCORRECT_CANDIDATE") + " WHERE COLLECTION_ID IN (" + marks(collectionIDs.length)
				+ ") AND FIELD IN (" + marks(fields.length) + ")" + orderBy(ORDER_KEYWORD) + page(offset, limit);
		return list(conn, sql, ROW, values.toArray());
	}

	/**
	 * Writes one mark per value, so marks(3) gives "?, ?, ?". The first mark is always written,
	 * even when n is 0.
	 */
	private static String marks(int n) {
		StringBuffer buf = new StringBuffer("?");
		for (int i = 1; i < n; i++) {
			buf.append(", ?");
		}
		return buf.toString();
	}
}
