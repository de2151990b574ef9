/*
 * Reads and writes the keywords of the user dictionary table through DBHandler's static helpers,
 * on a Connection the caller supplies. Every statement targets the name that table("USER_DIC")
 * returns. The full and paged readers share one SELECT and map rows with ROW, and each returns a
 * typed array.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.userdic.UserDic;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The terms of the user dictionary (PREFIX_USER_DIC), one for every collection.
 */
public class UserDicDB extends DBHandler {
	/**
	 * Builds one UserDic from the KEYWORD column of the current row.
	 */
	private static final Row ROW = rs -> new UserDic(rs.getString("KEYWORD"));

	private static String select(String order) {
		return "SELECT KEYWORD FROM " + table("USER_DIC") + orderBy(order);
	}

	public static void put(Connection conn, String keyword) throws SQLException {
		update(conn, "INSERT INTO " + table("USER_DIC") + " (KEYWORD) VALUES (?)", keyword);
	}

	public static void delete(Connection conn, String keyword) throws SQLException {
		update(conn, "DELETE FROM " + table("USER_DIC") + " WHERE KEYWORD=?", keyword);
	}

	public static UserDic[] getList(Connection conn, String order) throws SQLException {
		return (UserDic[]) list(conn, select(order), ROW).toArray(new UserDic[0]);
	}

	public static int getCount(Connection conn) throws SQLException {
		return count(conn, "SELECT COUNT(*) FROM " + table("USER_DIC"));
	}

	public static UserDic[] getListPage(Connection conn, int start, int scale, String order) throws SQLException {
		// Paging is appended after the ORDER BY, so consecutive pages follow the same order.
		return (UserDic[]) list(conn, select(order) + page(start, scale), ROW).toArray(new UserDic[0]);
	}
}
