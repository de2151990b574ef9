/*
 * Helpers shared by the dictionary maker tests. They provide a temporary directory, created on
 * first use, for input and output files, and clear tables through the configured prefix. run turns
 * any arguments into strings for Mains.run.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.test.Mains;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/** Files, tables and runs of the dictionary maker tests. */
final class Dics {
	private static Path dir;

	private Dics() {
	}

	/**
	 * Synchronized, so that every caller gets the one directory, even when several create it at
	 * the same time.
	 */
	static synchronized Path dir() throws IOException {
		if (dir == null) {
			dir = Files.createTempDirectory("dics");
		}
		return dir;
	}

	/** A UTF-8 text file of those lines; the name ends in .UTF-8 so that the tools read it so. */
	static String file(String name, String... lines) throws IOException {
		Path file = dir().resolve(name + ".UTF-8");
		Files.write(file, Arrays.asList(lines), StandardCharsets.UTF_8);
		return file.toString();
	}

	static String out(String name) throws IOException {
		// Uses the same path rule as file but writes nothing, so a tool can export to it.
		return dir().resolve(name + ".UTF-8").toString();
	}

	static List<String> read(String file) throws IOException {
		return Files.readAllLines(Path.of(file), StandardCharsets.UTF_8);
	}

	static void clear(String... tables) throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement stmt = conn.createStatement()) {
			for (String table : tables) {
				// The name gets the configured prefix; with prefix IR, BANNEDWORD clears
				// IR_BANNEDWORD.
				stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table(table));
			}
		}
	}

	static String run(Class main, Object... args) throws Exception {
		String[] strings = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			// String.valueOf lets callers pass types and numbers as ints; 1 becomes "1".
			strings[i] = String.valueOf(args[i]);
		}
		return Mains.run(main, strings);
	}
}
