/*
 * Tests the dictionary client commands against a StandIn admin server and the database reached
 * through ConnectionFactory. Most tests follow the same path. They empty the tables they read with
 * clear, seed rows through the database handlers, and run a command. Some commands run through
 * Mains.run, whose printed output is checked. Others are called directly and their return values
 * are checked. The last two tests count the rows the commands wrote, using count. Clearing first
 * matters because the counts and lookups would otherwise include rows left by earlier runs.
 */
package com.seldatix.ir.client.command.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;
import com.seldatix.ir.common.database.handler.dictionary.KeywordProfileDB;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** Reload, collection category, ranking model and the apply jobs of the other dictionaries; the notice rows. */
public class CommandDictionaryJobsTest {
	/**
	 * Deletes every row of each named table, resolving each name through ConnectionFactory.table
	 * and reusing one statement for all of them; with no names it does nothing.
	 */
	static void clear(Connection conn, String... tables) throws Exception {
		try (Statement stmt = conn.createStatement()) {
			for (String table : tables) {
				stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table(table));
			}
		}
	}

	/**
	 * Returns the first column of the first row of a single-value query such as COUNT; next is not
	 * checked, so the query must return a row.
	 */
	static int count(Connection conn, String sql) throws Exception {
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void reloadsADictionaryTypeOfAScope() throws Exception {
		// standIn.port(0) is the port of the first server started from this spec, and every
		// command in this test connects there.
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin"); Connection conn = ConnectionFactory.getConnection()) {
			// Only the banned word put below may be present, or the lookup further down could
			// match an older row.
			clear(conn, "BANNEDWORD");
			BannedWordDB.put(conn, "NEWS", "main", "BADWORD");
			String port = String.valueOf(standIn.port(0));
			// Arguments after the user are a flag, the dictionary type, the collection and the
			// profile; the printed text shows that type 0 is reported as BannedWord.
			String printed = Mains.run(CommandReloadDictionary.class, "127.0.0.1", port, "super", "FALSE", "0", "NEWS", "main");
			assertTrue(printed.contains("Reload Dictionary BannedWord[Collection : NEWS] [Profile : main]"));
			assertTrue(printed.contains("Register Reload message finished."));
			// The lookup is given lower-case badword and returns the stored upper-case BADWORD, so
			// after the reload the match ignores case.
			assertEquals("BADWORD", new CommandBannedWord(new AdminServerClient("127.0.0.1", standIn.port(0)), "u").getBannedWord("badword", "NEWS"));

			// a type past the dictionary types is not sent
			printed = Mains.run(CommandReloadDictionary.class, "127.0.0.1", port, "super", "TRUE", "15");
			// Type 15 is rejected before anything is sent, so both the illegal-type message and
			// the failure message are printed.
			assertTrue(printed.contains("Illegal DictionaryType : 15"));
			assertTrue(printed.contains("Register Reload message failed."));
			// A negative type is rejected as well: reload returns false rather than throwing.
			assertFalse(new CommandReloadDictionary("127.0.0.1", standIn.port(0), "super").reload(true, null, null, -1));
		}
	}

	@Test
	public void updatesTheCollectionCategory() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin")) {
			String port = String.valueOf(standIn.port(0));
			// With a collection followed by two field names, the main prints true once the fields
			// are registered.
			assertEquals("true", Mains.run(CommandCollectionCategory.class, "127.0.0.1", port, "NEWS", "category", "section").trim());
			assertTrue(new CommandCollectionCategory("127.0.0.1", standIn.port(0), "super").registFields("newsCategory", "NEWS", new String[] { "category" }));
			// With only a collection and no field names, the main prints its usage line instead.
			assertTrue(Mains.run(CommandCollectionCategory.class, "127.0.0.1", port, "NEWS").contains("[IP] [Port] [CollectionID] [field1]"));
		}
	}

	@Test
	public void appliesTheRankingModelOfItsMain() throws Exception {
		// The main is run with no arguments, so the host comes from this property; it is cleared
		// in finally so later tests do not inherit it.
		System.setProperty("seldatix.host", "127.0.0.1");
		try (StandIn standIn = StandIn.start("engine=5777:A:0:admin")) {
			assertEquals("true", Mains.run(CommandRankingModel.class).trim());
		} finally {
			System.clearProperty("seldatix.host");
		}
	}

	@Test
	public void appliesTheOtherDictionaries() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin"); Connection conn = ConnectionFactory.getConnection()) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			// JOB is cleared along with KEYWORDPROFILE so the distinct-label count at the end sees
			// only the jobs requested here.
			clear(conn, "KEYWORDPROFILE", "JOB");
			KeywordProfileDB.put(conn, "NEWS", "SHOES", "fashion");
			CommandKeywordProfile keywordProfile = new CommandKeywordProfile(client, "super");
			assertTrue(keywordProfile.apply("NEWS", null));
			// The keyword is stored as SHOES and looked up as shoes; the same keyword in a
			// collection without a profile row yields an empty string, not null.
			assertEquals("fashion", keywordProfile.getKeywordProfile("shoes", "NEWS"));
			assertEquals("", keywordProfile.getKeywordProfile("shoes", "BLOG"));

			assertTrue(new CommandQueryDictionary(client, "super").apply("NEWS", "main"));
			assertTrue(new CommandSpellCorrectCandidate(client, "super").apply("NEWS", null));
			assertTrue(new CommandUserCnSubDic(client, "super").apply());
			assertTrue(new CommandUserCnDic(client, "super").apply());
			assertTrue(new CommandUserCnDic(client, "super").applySimulation());
			assertTrue(new CommandUserDic(client, "super").applySimulation());

			// One description is shared by all eight requests below, so the assertion after them
			// depends only on each command writing its own label.
			JobDescription description = new JobDescription("language user dictionaries");
			assertTrue(new CommandChineseUserDic(client, "super").request(conn, description, 1L, 2L));
			assertTrue(new CommandEnglishUserDic(client, "super").request(conn, description, 1L, 2L));
			assertTrue(new CommandJapaneseUserDic(client, "super").request(conn, description, 1L, 2L));
			assertTrue(new CommandEnglishUserCnDic(client, "super").request(conn, description, 1L, 2L));
			assertTrue(new CommandJapaneseUserCnDic(client, "super").request(conn, description, 1L, 2L));
			assertTrue(new CommandUserDic_chi(client, "super").request(conn, description, 1L, 2L));
			assertTrue(new CommandUserDic_eng(client, "super").request(conn, description, 1L, 2L));
			assertTrue(new CommandUserDic_jap(client, "super").request(conn, description, 1L, 2L));
			// Eight distinct labels for user super means each of the eight request calls left a
			// JOB row under a label of its own.
			assertEquals(8, count(conn, "SELECT COUNT(DISTINCT LABEL) FROM " + ConnectionFactory.table("JOB") + " WHERE USER_ID='super' AND CREATED=1"));
		}
	}

	@Test
	public void logsTheNoticeOfEachDictionaryCommand() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			clear(conn, "NOTICE_LOG");
			// logNotice is given only the connection, so no client is needed; the type codes
			// passed are 0, 9, 10 and 11.
			new CommandBannedWord(null, "kim").logNotice(conn, "NEWS", "main", 0);
			new CommandUserDic(null, "kim").logNotice(conn, "", "", 9);
			new CommandUserCnDic(null, "kim").logNotice(conn, "", "", 10);
			new CommandUserCnSubDic(null, "kim").logNotice(conn, "", "", 11);
			// All four rows must be logged under user kim in category dictionary.
			assertEquals(4, count(conn, "SELECT COUNT(*) FROM " + ConnectionFactory.table("NOTICE_LOG") + " WHERE USER_ID='kim' AND CATEGORY='dictionary'"));
			// Only the banned-word notice carries a collection and profile, so exactly one row
			// matches NEWS, main and type code 0.
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM " + ConnectionFactory.table("NOTICE_LOG")
					+ " WHERE COLLECTION_NAME='NEWS' AND PROFILE_NAME='main' AND TYPE_CODE='0'"));
		}
	}
}
