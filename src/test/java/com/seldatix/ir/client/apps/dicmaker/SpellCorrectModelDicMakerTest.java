/*
 * Runs SpellCorrectModelDicMaker with a type, an input, an output, an encoding, an extractor, a
 * field, a host, a port, a collection and a field name. Types 1, 2 and 3 build a model text of
 * keyword and count lines from a directory of plain text, of tagged text or of log lines. Type 4
 * turns such a model text into a model.dic file, and type 5 builds model.dic from the
 * SPELLCORRECT_CANDIDATE table. The helpers write inputs and read back both forms of output.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.SpellCorrectModelDictionary;
import com.seldatix.ir.standin.StandInServer;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class SpellCorrectModelDicMakerTest {
	/**
	 * Writes the lines as input.txt into a named directory under Dics.dir(); calling it again with
	 * the same name overwrites that file.
	 */
	private static Path dir(String name, String... lines) throws Exception {
		Path dir = Files.createDirectories(Dics.dir().resolve(name));
		Files.write(dir.resolve("input.txt"), List.of(lines));
		return dir;
	}

	/** keyword -> count of a model text file */
	private static Map model(String file) throws Exception {
		Map model = new HashMap();
		for (String line : Dics.read(file)) {
			// Each line is split on its first tab into keyword and count, both kept as strings.
			model.put(line.split("\t")[0], line.split("\t")[1]);
		}
		return model;
	}

	/**
	 * Deserializes model.dic from the given directory and returns its entries for comparison.
	 */
	private static Map modelDic(Path dir) throws Exception {
		SpellCorrectModelDictionary dic = new SpellCorrectModelDictionary();
		try (InputStream in = new FileInputStream(dir.resolve("model.dic").toFile())) {
			dic.deserialize(in);
		}
		return dic.getEntries();
	}

	@Test
	public void makesModelTextsAndDictionaries() throws Exception {
		String out = Dics.out("model");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			String port = String.valueOf(standIn.port(0));
			// apple occurs in both lines and banana in one, which gives the counts 2 and 1.
			Dics.run(SpellCorrectModelDicMaker.class, 1, dir("text", "apple banana", "apple"), out, "UTF-8", 1, "*", "127.0.0.1", port, "*", "*");
			assertEquals(Map.of("apple", "2", "banana", "1"), model(out));
			// Type 2 counts only text between "(TITLE" and ")TITLE", so "outside" is left out and
			// pie, in both blocks, counts 2.
			Dics.run(SpellCorrectModelDicMaker.class, 2, dir("dqdoc", "(TITLE", "apple pie", ")TITLE", "outside", "(TITLE", "pie", ")TITLE"), out, "UTF-8", 2,
					"TITLE", "127.0.0.1", port, "*", "*");
			assertEquals(Map.of("apple", "1", "pie", "2"), model(out));
		}
		// Log lines have fourteen tab-separated fields with the keyword in the fourth.
		String hit = "a\tb\tc\tshoes\te\tf\tg\th\ti\tj\tk\tl\tm\t5";
		// The hats line, whose last field is 0, is not counted, so shoes counts 2 from its two
		// lines; this type runs with host "*" and port 0.
		Dics.run(SpellCorrectModelDicMaker.class, 3, dir("log", hit, hit, hit.replace("shoes", "hats").replace("\t5", "\t0")), out, "UTF-8", 1, "*", "*", 0, "*", "*");
		assertEquals(Map.of("shoes", "2"), model(out));
		Path dic = Files.createDirectories(Dics.dir().resolve("dic"));
		// Type 4 reads the model text that type 3 just wrote and writes model.dic into the dic
		// directory.
		assertTrue(Dics.run(SpellCorrectModelDicMaker.class, 4, out, dic, "UTF-8", 1, "*", "*", 0, "*", "*").contains("create success."));
		assertEquals(Map.of("shoes", "2"), modelDic(dic));
		// The last four arguments are missing here, so the tool stops with its argument message.
		assertTrue(Dics.run(SpellCorrectModelDicMaker.class, 4, out, dic, "UTF-8", 1, "*").contains("[SpellCorrectModelDicMaker] Not enough arguments."));
	}

	@Test
	public void readsEveryPageOfCandidates() throws Exception {
		Dics.clear("SPELLCORRECT_CANDIDATE");
		// Of the 1002 rows, only row 1001 has field "body", so 1001 rows match the collection
		// "col" and field "title" asked for below.
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement insert = conn.prepareStatement("INSERT INTO " + ConnectionFactory.table("SPELLCORRECT_CANDIDATE") + " VALUES (?, ?, ?, ?)")) {
			for (int i = 0; i < 1002; i++) {
				insert.setString(1, "col");
				insert.setString(2, i == 1001 ? "body" : "title");
				insert.setString(3, "K" + i);
				// The score is i / 2f, so K1000 gets 500.0.
				insert.setFloat(4, i / 2f);
				insert.addBatch();
			}
			insert.executeBatch();
		}
		Path dic = Files.createDirectories(Dics.dir().resolve("candidates"));
		assertTrue(Dics.run(SpellCorrectModelDicMaker.class, 5, "*", dic, "UTF-8", 1, "*", "127.0.0.1", 1, "col", "title").contains("Total 1001 keyword process..."));
		Map entries = modelDic(dic);
		assertEquals(1001, entries.size());
		// The float score comes back as the string "500.0".
		assertEquals("500.0", entries.get("K1000"));
	}

	@Test
	public void takesThePlaceholderOrTheNumberOfAnExtractor() throws Exception {
		String out = Dics.out("extractor");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			// the extractor answers the name it was asked for
			standIn.server.label(StandInServer.SERVER_MSG + "management.extractor.ExtMessageExtract", (request, at) -> StandInServer
					.ok(new ArrayT(new Transmitable[] { new ArrayT(new Transmitable[] { ((DataT) request.getData()).get("extractor") }) })));
			String port = String.valueOf(standIn.port(0));
			Dics.run(SpellCorrectModelDicMaker.class, 1, dir("extractor", "apple"), out, "UTF-8", "*", "*", "127.0.0.1", port, "*", "*");
			// Since the server echoes the extractor name, the single keyword shows the name that
			// was sent: "*" sends an empty name.
			assertEquals(Map.of("", "1"), model(out));
			Dics.run(SpellCorrectModelDicMaker.class, 1, dir("extractor", "apple"), out, "UTF-8", 2, "*", "127.0.0.1", port, "*", "*");
			// The number 2 sends the name WHITE_SPACE instead.
			assertEquals(Map.of("WHITE_SPACE", "1"), model(out));
		}
	}

	@Test
	public void readsPastABlankLine() throws Exception {
		Path dic = Files.createDirectories(Dics.dir().resolve("blank"));
		// The blank line between the two model lines is skipped, and both entries are kept.
		Dics.run(SpellCorrectModelDicMaker.class, 4, Dics.file("blank", "shoes\t2", "", "hats\t1"), dic, "UTF-8", 1, "*", "*", 0, "*", "*");
		assertEquals(Map.of("shoes", "2", "hats", "1"), modelDic(dic));
	}
}
