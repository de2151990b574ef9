/*
 * Stores redirect themes per collection and profile, each row holding a keyword, author, validity
 * window and target URL. All members are static, so no instance is needed to call them. Theme rows
 * are removed by title within the scope, and the list, count and page queries share one WHERE.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.redirect.Redirect;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Redirect themes (PREFIX_REDIRECT) of the system (no collection, no profile) or of a collection(profile). The
 * theme title names a row; start and end are epoch ms, 0 = open.
 */
public class RedirectDB extends DBHandler {
	/**
	 * Redirect receives THEME_TITLE before KEYWORD, while put takes keyword before themeTitle;
	 * keep the two orders apart when editing either.
	 */
	private static final Row ROW = rs -> new Redirect(rs.getString("THEME_TITLE"), rs.getString("KEYWORD"), rs.getString("AUTHOR"), rs.getLong("START_DATE"),
			rs.getLong("END_DATE"), rs.getString("REDIRECT_URL"));

	private static final String SCOPE = " WHERE COLLECTION_ID=? AND PROFILE_ID=?";

	public RedirectDB() {
	}

	private static String select(String order) {
		return "SELECT THEME_TITLE, KEYWORD, AUTHOR, START_DATE, END_DATE, REDIRECT_URL FROM " + table("REDIRECT") + SCOPE + orderBy(order);
	}

	public static void put(Connection conn, String collectionID, String profileID, String keyword, String themeTitle, String author, long start, long end,
			String url) throws SQLException {
		// Null scope values are bound as '', so a null collection and profile write a system
		// theme.
		update(conn, "INSERT INTO " + table("REDIRECT")
				+ " (COLLECTION_ID, PROFILE_ID, KEYWORD, THEME_TITLE, AUTHOR, START_DATE, END_DATE, REDIRECT_URL) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", collectionID,
				profileID, keyword, themeTitle, author, start, end, url);
	}

	public static void deleteTheme(Connection conn, String collectionID, String profileID, String themeTitle) throws SQLException {
		// Every row of that title in the scope goes, whatever its keyword.
		update(conn, "DELETE FROM " + table("REDIRECT") + SCOPE + " AND THEME_TITLE=?", collectionID, profileID, themeTitle);
	}

	public static Redirect[] getList(Connection conn, String collectionID, String profileID, String order) throws SQLException {
		return (Redirect[]) list(conn, select(order), ROW, collectionID, profileID).toArray(new Redirect[0]);
	}

	public static int getCount(Connection conn, String collectionID, String profileID) throws SQLException {
		// Same scope as getList, so the count matches what getListPage pages through.
		return count(conn, "SELECT COUNT(*) FROM " + table("REDIRECT") + SCOPE, collectionID, profileID);
	}

	public static Redirect[] getListPage(Connection conn, String collectionID, String profileID, int start, int scale, String order) throws SQLException {
		// start counts from 1: start 1 with scale 15 gives LIMIT 15 OFFSET 0.
		return (Redirect[]) list(conn, select(order) + page(start, scale), ROW, collectionID, profileID).toArray(new Redirect[0]);
	}
}
