/*
 * Each test starts a StandIn with an admin engine and an AdminServerClient on its port. It also
 * clears the dictionary tables and seeds them with known rows. The tests register apply jobs
 * either through DictionaryCommandApp's main or through the Command classes' apply method. Lookups
 * through those classes then show which rows each scope holds. stop closes the StandIn after every
 * test.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.apps.dicreader.StopwordDicReader;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandBannedWord;
import com.seldatix.ir.client.command.dictionary.CommandFeedbackWord;
import com.seldatix.ir.client.command.dictionary.CommandRecommend;
import com.seldatix.ir.client.command.dictionary.CommandRedirect;
import com.seldatix.ir.client.command.dictionary.CommandStopword;
import com.seldatix.ir.client.command.dictionary.CommandThesaurus;
import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;
import com.seldatix.ir.common.database.handler.dictionary.RecommendDB;
import com.seldatix.ir.common.database.handler.dictionary.RedirectDB;
import com.seldatix.ir.common.database.handler.dictionary.StopwordDB;
import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;
import com.seldatix.ir.common.database.handler.feedback.FeedbackKeywordDB;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** DictionaryCommandApp registers the apply jobs; each job loads its scope's rows, which the lookups then show. */
public class DictionaryCommandAppTest {
	private StandIn standIn;
	private String port;
	private AdminServerClient client;

	/**
	 * Clears the prefixed table for each name given, as Dics.clear does for the maker tests.
	 */
	static void clear(String... tables) throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement stmt = conn.createStatement()) {
			for (String table : tables) {
				stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table(table));
			}
		}
	}

	@BeforeEach
	public void start() throws Exception {
		standIn = StandIn.start("engine=0:A:0:admin");
		port = String.valueOf(standIn.port(0));
		client = new AdminServerClient("127.0.0.1", standIn.port(0));
		// The tables are emptied before seeding, so each test sees only the rows put below.
		clear("BANNEDWORD", "STOPWORD", "SYNONYM", "RECOMMEND", "REDIRECT", "FEEDBACK_KEYWORD", "USER_DIC", "CATEGORY_RANKING", "DOCUMENT_RANKING");
		try (Connection conn = ConnectionFactory.getConnection()) {
			BannedWordDB.put(conn, "NEWS", "main", "BADWORD");
			// Without a collection and profile, this becomes the system word that
			// getSystemBannedWord reports below.
			BannedWordDB.put(conn, "SPAM");
			StopwordDB.put(conn, "NEWS", "main", "THE");
			// This row uses the empty profile and the TITLE field, and StopwordDicReader looks it
			// up with exactly those values.
			StopwordDB.put(conn, "NEWS", "", "TITLE", "AND");
			ThesaurusDB.put(conn, "NEWS", "main", (byte) 1, "CAR", new String[] { "AUTO", "VEHICLE" });
			// The same keyword CAR under types 1 and 4 keeps two separate lists, each read back by
			// a CommandThesaurus of that type.
			ThesaurusDB.put(conn, "NEWS", "main", (byte) 4, "CAR", new String[] { "TRUCK" });
			RecommendDB.put(conn, "NEWS", "main", "PHONE", 2, new String[] { "MOBILE", "CELL" });
			RedirectDB.put(conn, "NEWS", "main", "SALE", "summer", "kim", 0, 0, "http://shop/sale");
			// OLD carries 0 and 1000 where SALE carries 0 and 0; after apply, getRedirect for old
			// returns an empty string.
			RedirectDB.put(conn, "NEWS", "main", "OLD", "spring", "kim", 0, 1000, "http://shop/old");
			FeedbackKeywordDB.excuteInsert(conn, "SHOES");
		}
	}

	@AfterEach
	public void stop() throws Exception {
		standIn.close();
	}

	@Test
	public void appliesEachDictionaryFromItsTable() throws Exception {
		String[] commands = { "BANNEDWORD", "CATEGORYRANKING", "DOCUMENTRANKING", "RECOMMEND", "REDIRECT", "STOPWORD", "EQUIV_SYNONYM", "QUASI_SYNONYM",
				"USERDIC", "FEEDBACKWORD" };
		for (String command : commands) {
			// Each command is sent in lower case, so the app has to accept it in any case.
			assertTrue(Mains.run(DictionaryCommandApp.class, "127.0.0.1", port, command.toLowerCase(), "NEWS", "main").contains("command register success."),
					command);
		}
		// With only the command, and no collection or profile, registration still succeeds.
		assertTrue(Mains.run(DictionaryCommandApp.class, "127.0.0.1", port, "BANNEDWORD").contains("command register success."));

		assertEquals("BADWORD", new CommandBannedWord(client, "u").getBannedWord("a bad word", "NEWS", "main", false));
		assertEquals("THE", new CommandStopword(client, "u").getStopword("the end", "NEWS", "main"));
		assertEquals("AND", Mains.run(StopwordDicReader.class, "127.0.0.1", port, "NEWS", "", "TITLE", "war and peace", "FALSE").trim());
		// Several words come back tab-separated, in the order they were seeded.
		assertEquals("AUTO\tVEHICLE", new CommandThesaurus(client, "u", (byte) 1).getThesaurus("car", "NEWS", "main"));
		assertEquals("TRUCK", new CommandThesaurus(client, "u", (byte) 4).getThesaurus("car", "NEWS", "main"));
		assertEquals("MOBILE\tCELL", new CommandRecommend(client, "u").getRecommend("phone", "NEWS", "main"));
		assertEquals("http://shop/sale", new CommandRedirect(client, "u").getRedirect("sale", "NEWS", "main"));
		// The partial text sho finds SHOES.
		assertEquals("SHOES", new CommandFeedbackWord(client, "u").getFeedbackWord("sho", "NEWS", "main", false));
	}

	@Test
	public void aJobReplacesItsScopeAndLookupsKeepToTheirScope() throws Exception {
		CommandBannedWord banned = new CommandBannedWord(client, "u");
		assertTrue(banned.apply("NEWS", "main"));
		// A null collection and profile apply the system scope, where SPAM is stored.
		assertTrue(banned.apply(null, null));
		// the system words are not the collection's, and another profile has none
		assertEquals("BADWORD", banned.getBannedWord("spam badword", "NEWS", "main", false));
		assertEquals("SPAM", banned.getSystemBannedWord("spam badword", "NEWS")[0]);
		assertEquals("", banned.getBannedWord("spam badword", "NEWS", "other", false));
		// Without a scope, the lookup reports both words joined by a comma.
		assertEquals("BADWORD,SPAM", banned.getBannedWord("spam badword"));

		try (Connection conn = ConnectionFactory.getConnection()) {
			BannedWordDB.delete(conn, "NEWS", "main", "BADWORD");
		}
		// Deleting the row does not change lookups until the scope is applied again.
		assertEquals("BADWORD", banned.getBannedWord("badword", "NEWS", "main", false));
		assertTrue(banned.apply("NEWS", "main"));
		assertEquals("", banned.getBannedWord("badword", "NEWS", "main", false));

		// a redirect whose period is over leads nowhere
		CommandRedirect redirect = new CommandRedirect(client, "u");
		assertTrue(redirect.apply("NEWS", "main"));
		assertEquals("", redirect.getRedirect("old", "NEWS", "main"));
	}

	@Test
	public void printsTheHelpOfAnUnknownCommand() throws Exception {
		String printed = Mains.run(DictionaryCommandApp.class, "127.0.0.1", port, "SYNONYM");
		assertTrue(printed.contains("Illegal command : SYNONYM"));
		// An unknown command prints the error and then the help text.
		assertTrue(printed.contains("$COMMAND : (ignors case)"));
	}
}
