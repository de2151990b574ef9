/*
 * Fills the dictionaries of a StandIn admin server through each maker's main, at the NEWS/main
 * collection and at a wider scope written NULL or *. It then checks what each reader's main prints
 * and what the lookup commands return. The last reader argument picks the scope: FALSE reads the
 * collection's dictionary and TRUE the wider one, as the banned word, recommend and redirect pairs
 * show. A second test fills the feedback keyword table directly and reads it after an apply.
 */
package com.seldatix.ir.client.apps.dicreader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.apps.dicmaker.BannedWordDicMaker;
import com.seldatix.ir.client.apps.dicmaker.KeywordProfileDicMaker;
import com.seldatix.ir.client.apps.dicmaker.RecommendDicMaker;
import com.seldatix.ir.client.apps.dicmaker.RedirectDicMaker;
import com.seldatix.ir.client.apps.dicmaker.StopwordDicMaker;
import com.seldatix.ir.client.apps.dicmaker.ThesaurusDicMaker;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandFeedbackWord;
import com.seldatix.ir.client.command.dictionary.CommandKeywordProfile;
import com.seldatix.ir.client.command.dictionary.CommandStopword;
import com.seldatix.ir.common.database.handler.feedback.FeedbackKeywordDB;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The readers and the system and collection forms of the lookups show what the whole-dictionary imports sent. */
public class DictionaryReaderTest {
	private StandIn standIn;
	private String port;
	private AdminServerClient client;

	@BeforeEach
	public void start() throws Exception {
		standIn = StandIn.start("engine=0:A:0:admin");
		port = String.valueOf(standIn.port(0));
		client = new AdminServerClient("127.0.0.1", standIn.port(0));
	}

	@AfterEach
	public void stop() throws Exception {
		standIn.close();
	}

	/** Imports a file of those lines with the maker's main; args before the file name. */
	private void importFile(Class maker, String[] lines, String... args) throws Exception {
		// The temp file is written as UTF-8 and carries that name as its suffix.
		Path file = Files.createTempFile("dic", ".UTF-8");
		Files.write(file, Arrays.asList(lines), StandardCharsets.UTF_8);
		String[] all = new String[args.length + 3];
		all[0] = "127.0.0.1";
		all[1] = port;
		System.arraycopy(args, 0, all, 2, args.length);
		all[all.length - 1] = file.toString();
		// Any output containing Success passes; the maker's simple name labels a failure.
		assertTrue(Mains.run(maker, all).contains("Success"), maker.getSimpleName());
	}

	private String read(Class reader, String... args) throws Exception {
		String[] all = new String[args.length + 2];
		all[0] = "127.0.0.1";
		all[1] = port;
		System.arraycopy(args, 0, all, 2, args.length);
		// The output is trimmed, so the expected values below carry no trailing newline.
		return Mains.run(reader, all).trim();
	}

	@Test
	public void readsTheImportedDictionaries() throws Exception {
		// Each maker whose dictionary has two scopes runs twice: first at NEWS/main, then at the
		// wider scope the TRUE readings use.
		importFile(BannedWordDicMaker.class, new String[] { "bad word" }, "NEWS", "main", "2");
		importFile(BannedWordDicMaker.class, new String[] { "spam" }, "NULL", "NULL", "1");
		// Stopwords take a field name as well; here they are set only for title.
		importFile(StopwordDicMaker.class, new String[] { "the", "of" }, "NEWS", "main", "title", "3");
		importFile(StopwordDicMaker.class, new String[] { "rock" }, "NULL", "NULL", "NULL", "1");
		importFile(RecommendDicMaker.class, new String[] { "phone,mobile,cell" }, "NEWS", "main", "5");
		importFile(RecommendDicMaker.class, new String[] { "tv,television" }, "*", "*", "1");
		// A redirect line is tab-separated: keyword, start time, end time and target URL.
		importFile(RedirectDicMaker.class, new String[] { "sale\t20000101000000\t20991231000000\thttp://shop/sale" }, "NEWS", "main", "2");
		importFile(ThesaurusDicMaker.class, new String[] { "car,auto" }, "NEWS", "main", "EQUIV_SYNONYM", "6");
		importFile(ThesaurusDicMaker.class, new String[] { "big,large" }, "*", "*", "QUASI_SYNONYM", "1");
		importFile(KeywordProfileDicMaker.class, new String[] { "shoes,fashion" }, "NEWS", "1");

		// Matches come back uppercased and with their space removed, so the imported "bad word" is
		// found in "a badword here" as BADWORD.
		assertEquals("BADWORD", read(BannedWordDicReader.class, "NEWS", "main", "a badword here", "FALSE"));
		// With TRUE only the wider-scope SPAM matches, although "badword" is also in the text.
		assertEquals("SPAM", read(BannedWordDicReader.class, "NEWS", "main", "spam badword", "TRUE"));
		// Both collection stopwords found in the text come back comma-joined in the order the file
		// listed them.
		assertEquals("the,of", read(StopwordDicReader.class, "NEWS", "main", "title", "the king of rock", "FALSE"));
		// No stopwords were imported for body, so the same text finds none there.
		assertEquals("", read(StopwordDicReader.class, "NEWS", "main", "body", "the king of rock", "FALSE"));
		// A recommend line's first word is the key; the other words come back uppercased and
		// tab-joined.
		assertEquals("MOBILE\tCELL", read(RecommendDicReader.class, "NEWS", "main", "phone", "FALSE"));
		assertEquals("TELEVISION", read(RecommendDicReader.class, "NEWS", "main", "tv", "TRUE"));
		assertEquals("http://shop/sale", read(RedirectDicReader.class, "NEWS", "main", "sale", "FALSE"));
		// The redirect exists only at NEWS/main, so the wider scope returns empty.
		assertEquals("", read(RedirectDicReader.class, "NEWS", "main", "sale", "TRUE"));
		// The type byte picks the thesaurus: the EQUIV_SYNONYM car,auto line answers type 1 but
		// not type 4.
		assertEquals("AUTO", new ThesaurusDicReader("127.0.0.1", port, (byte) 1).getSynonym("car", "NEWS", "main"));
		assertEquals("", new ThesaurusDicReader("127.0.0.1", port, (byte) 4).getSynonym("car", "NEWS", "main"));
		// getSystemSynonym reads the wider scope, where QUASI_SYNONYM put big,large, and returns
		// an array.
		assertArrayEquals(new String[] { "LARGE" }, new ThesaurusDicReader("127.0.0.1", port, (byte) 4).getSystemSynonym("big", "NEWS"));
		assertEquals("fashion", new CommandKeywordProfile(client, "u").getKeywordProfile("shoes", null));
		CommandStopword stopword = new CommandStopword(client, "u");
		// The system form returns only the wider-scope word rock, as an array; getStopword returns
		// the collection's words as one comma-joined string.
		assertArrayEquals(new String[] { "rock" }, stopword.getSystemStopword("the king of rock", "NEWS"));
		assertEquals("the,of", stopword.getStopword("the king of rock", "NEWS"));
		// No user dictionary was imported, so that reader prints nothing.
		assertEquals("", read(UserDicReader.class));
	}

	@Test
	public void readsTheFeedbackWordsOfAllScopes() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement stmt = conn.createStatement()) {
			// Clearing the table keeps the read results to the two keywords inserted here.
			stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table("FEEDBACK_KEYWORD"));
			FeedbackKeywordDB.excuteInsert(conn, "SHOES");
			FeedbackKeywordDB.excuteInsert(conn, "BAG");
		}
		// apply is called with null for both arguments and must report true before the words are
		// read.
		assertTrue(new CommandFeedbackWord(client, "u").apply(null, null));
		// a word the key holds, or one the key begins
		assertEquals("SHOES\nBAG", read(FeedbackWordDicReader.class, "NEWS", "main", "bag for shoes", "FALSE"));
		// Here only SHOES begins with "sh"; BAG does not.
		assertEquals("SHOES", read(FeedbackWordDicReader.class, "NEWS", "main", "sh", "TRUE"));
	}
}
