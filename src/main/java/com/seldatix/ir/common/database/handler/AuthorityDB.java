/*
 * Reads and writes member and client rows through the caller's Connection. Page and collection
 * authorities are kept as Java-serialized bytes, so reading turns bytes back into objects and
 * writing turns objects into bytes. All SQL runs through two helpers: select reads one byte column
 * of a member row and update binds any values in order.
 */
package com.seldatix.ir.common.database.handler;

import com.seldatix.ir.common.database.entity.CollectionAuthoritySet;
import com.seldatix.ir.common.database.entity.Member;
import com.seldatix.ir.common.database.entity.PageAccessAuthority;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Accounts of the management tool (table MEMBER, authorities stored as serialized objects) and its trusted
 * clients (table CLIENT). Works on the caller's Connection and leaves commit and close to it.
 */
public class AuthorityDB {

	public Member getMember(Connection conn, String memberID) throws SQLException, IOException {
		// No row, or a NULL PAGE_AUTH column, gives null here, and the method then returns null
		// instead of a Member.
		byte[] pageAuth = select(conn, "PAGE_AUTH", memberID);
		// The cast throws ClassCastException if the column holds any other serialized type.
		return pageAuth == null ? null : new Member((PageAccessAuthority) toObject(pageAuth));
	}

	public void removeMember(Connection conn, String memberID) throws SQLException {
		update(conn, "DELETE FROM " + ConnectionFactory.table("MEMBER") + " WHERE MEMBER_ID = ?", memberID);
	}

	public void pushMember(Connection conn, String memberID, String creatorID, String password, PageAccessAuthority pageAuth,
			CollectionAuthoritySet collectionAuth, String name, long created, long updated) throws SQLException, IOException {
		// Both authority objects are serialized before binding; created and updated are bound as
		// boxed longs through setObject.
		update(conn, "INSERT INTO " + ConnectionFactory.table("MEMBER")
				+ " (MEMBER_ID, CREATOR_ID, PASSWORD, PAGE_AUTH, COLLECTION_AUTH, NAME, CREATED, UPDATED) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				memberID, creatorID, password, toBytes(pageAuth), toBytes(collectionAuth), name, created, updated);
	}

	public CollectionAuthoritySet getCollectionAuthority(Connection conn, String memberID) throws SQLException, IOException {
		byte[] collectionAuth = select(conn, "COLLECTION_AUTH", memberID);
		// A member without a row or without stored collection authority gets an empty set, never
		// null, unlike getMember.
		return collectionAuth == null ? new CollectionAuthoritySet() : (CollectionAuthoritySet) toObject(collectionAuth);
	}

	public void updateCollectionAuth(Connection conn, String memberID, CollectionAuthoritySet collectionAuth)
			throws SQLException, IOException {
		// UPDATED is set to the current time in ms; an unknown member ID updates no row and raises
		// no error.
		update(conn, "UPDATE " + ConnectionFactory.table("MEMBER") + " SET COLLECTION_AUTH = ?, UPDATED = ? WHERE MEMBER_ID = ?",
				toBytes(collectionAuth), System.currentTimeMillis(), memberID);
	}

	public void removeAllClient(Connection conn) throws SQLException {
		// Deletes every row of CLIENT with no condition.
		update(conn, "DELETE FROM " + ConnectionFactory.table("CLIENT"));
	}

	public void pushTrustedClient(Connection conn, String ip, String hostName, String memberID, long registered) throws SQLException {
		update(conn, "INSERT INTO " + ConnectionFactory.table("CLIENT") + " (IP, HOST_NAME, MEMBER_ID, REGISTERED) VALUES (?, ?, ?, ?)",
				ip, hostName, memberID, registered);
	}

	private static byte[] select(Connection conn, String column, String memberID) throws SQLException {
		// column comes only from this class's own constants, and it is the one value not bound as
		// a parameter.
		try (PreparedStatement stmt = conn.prepareStatement("SELECT " + column + " FROM " + ConnectionFactory.table("MEMBER")
				+ " WHERE MEMBER_ID = ?")) {
			stmt.setString(1, memberID);
			try (ResultSet rs = stmt.executeQuery()) {
				// Only the first matching row is read; no row gives null.
				return rs.next() ? rs.getBytes(1) : null;
			}
		}
	}

	/**
	 * Values are bound in order to placeholders 1..n, so each caller lists them in the order of
	 * the SQL's question marks.
	 */
	private static void update(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				stmt.setObject(i + 1, values[i]);
			}
			stmt.executeUpdate();
		}
	}

	private static byte[] toBytes(Object value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream inside the try flushes its buffer, which must happen before
		// toByteArray or the bytes would be incomplete.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		return bytes.toByteArray();
	}

	private static Object toObject(byte[] bytes) throws IOException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			// A class missing on read is wrapped into IOException, so callers handle one failure
			// type for bad bytes.
			throw new IOException(e);
		}
	}
}
