/*
 * Reads and writes the keywords of the compound-noun user dictionary table through the static
 * helpers inherited from DBHandler, on a Connection the caller supplies. Every query is built on
 * the name that table("USER_CNDIC") returns. ROW turns each result row into a UserCnDic, and the
 * two list readers share one SELECT to which paging can be appended.
 */
package com.seldatix.ir.common.database.handler.dictionary;

import com.seldatix.ir.common.database.entity.profile.usercndic.UserCnDic;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The terms of the user compound-noun dictionary (PREFIX_USER_CNDIC), one for every collection.
 */
public class UserCnDicDB extends DBHandler {
	/**
	 * Reads only the KEYWORD column, matching the single column that select asks for.
	 */
	private static final Row ROW = rs -> new UserCnDic(rs.getString("KEYWORD"));

	private static String select(String order) {
		return "SELECT KEYWORD FROM " + table("USER_CNDIC") + orderBy(order);
	}

	public static void put(Connection conn, String keyword) throws SQLException {
		update(conn, "INSERT INTO " + table("USER_CNDIC") + " (KEYWORD) VALUES (?)", keyword);
	}

	public static void delete(Connection conn, String keyword) throws SQLException {
		update(conn, "DELETE FROM " + table("USER_CNDIC") + " WHERE KEYWORD=?", keyword);
	}

	public static UserCnDic[] getList(Connection conn, String order) throws SQLException {
		return (UserCnDic[]) list(conn, select(order), ROW).toArray(new UserCnDic[0]);
	}

	public static int getCount(Connection conn) throws SQLException {
		return count(conn, "SELECT COUNT(*) FROM " + table("USER_CNDIC"));
	}

	public static UserCnDic[] getListPage(Connection conn, int start, int scale, String order) throws SQLException {
		// The page clause goes after the ORDER BY, so a page is a slice of the rows in the chosen
		// order.
		return (UserCnDic[]) list(conn, select(order) + page(start, scale), ROW).toArray(new UserCnDic[0]);
	}
}
