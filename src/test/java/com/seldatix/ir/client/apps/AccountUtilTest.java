/*
 * Runs AccountUtil's main through Mains.run against the database and checks both what it prints
 * and the IR_MEMBER and IR_CLIENT rows it leaves behind. rows flattens a query's result into one
 * string, with columns joined by spaces and each row ended by ';', so a whole table can be
 * compared in one assertion. execute runs several statements on one connection. Every test starts
 * from empty member and client tables.
 */
package com.seldatix.ir.client.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.util.rdbms.ConnectionFactory;
import com.seldatix.ir.test.Mains;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class AccountUtilTest {
	static String rows(String sql) throws Exception {
		StringBuilder text = new StringBuilder();
		try (Connection conn = ConnectionFactory.getConnection(); Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(sql)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// A null column prints as "null", as guest's CREATOR_ID does in the expected
					// text below.
					text.append(i > 1 ? " " : "").append(rs.getString(i));
				}
				text.append(';');
			}
		}
		return text.toString();
	}

	static void execute(String... sqls) throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement stmt = conn.createStatement()) {
			for (String sql : sqls) {
				stmt.executeUpdate(sql);
			}
		}
	}

	@BeforeEach
	public void emptyTables() throws Exception {
		execute("DELETE FROM IR_MEMBER", "DELETE FROM IR_CLIENT");
	}

	@Test
	public void type1CreatesTheSuperAccount() throws Exception {
		assertTrue(Mains.run(AccountUtil.class, "1").contains("member password to initial password...done."));
		assertEquals("super super 1111 Ir Administrator;", rows("SELECT MEMBER_ID, CREATOR_ID, PASSWORD, NAME FROM IR_MEMBER"));
	}

	@Test
	public void type1ReplacesSuperAndTheNamedUser() throws Exception {
		execute("INSERT INTO IR_MEMBER (MEMBER_ID, PASSWORD, CREATED, UPDATED) VALUES ('super', 'secret', 0, 0), ('admin', 'old', 0, 0), ('guest', 'g', 0, 0)");
		String printed = Mains.run(AccountUtil.class, "1", "admin");
		assertTrue(printed.contains("Set 'admin' member password to initial password...done."), printed);
		// With a user named, the super row is gone and only admin is reset, to 1111 with super as
		// its creator; guest keeps its password and its null creator.
		assertEquals("admin super 1111;guest null g;", rows("SELECT MEMBER_ID, CREATOR_ID, PASSWORD FROM IR_MEMBER ORDER BY MEMBER_ID"));
		Mains.run(AccountUtil.class, "1");
		// Run again without a name, super comes back with 1111 while admin keeps the password it
		// was reset to.
		assertEquals("admin 1111;guest g;super 1111;", rows("SELECT MEMBER_ID, PASSWORD FROM IR_MEMBER ORDER BY MEMBER_ID"));
	}

	@Test
	public void type2TrustsOnlyLocalhost() throws Exception {
		execute("INSERT INTO IR_CLIENT (IP, HOST_NAME, MEMBER_ID, REGISTERED) VALUES ('10.0.0.9', 'far', 'admin', 0)");
		assertTrue(Mains.run(AccountUtil.class, "2").contains("Insert localhost info...done."));
		assertEquals("127.0.0.1 localhost super;", rows("SELECT IP, HOST_NAME, MEMBER_ID FROM IR_CLIENT"));
	}

	@Test
	public void noArgumentPrintsTheHelp() throws Exception {
		String printed = Mains.run(AccountUtil.class);
		assertTrue(printed.contains("Not Enough Arguments.") && printed.contains("1 - Set '$USER' member password"), printed);
	}
}
