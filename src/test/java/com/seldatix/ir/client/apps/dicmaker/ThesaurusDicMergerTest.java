/*
 * Runs ThesaurusDicMerger with a type flag, "-q" or "-e", an optional "-t" and encoding, a
 * delimiter and one or more input files. The tool writes one line for each word of each merged
 * group to quasiSynonym.txt or equivSynonym.<encoding> in the working directory. Each test deletes
 * that file in finally so later runs start clean.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class ThesaurusDicMergerTest {
	@Test
	public void mergesGroupsSharingAWord() throws Exception {
		Path out = Path.of("quasiSynonym.txt");
		try {
			// The lines a,b, c,d, b,c and a,e chain into one group of a, b, c, d and e, while x,y
			// stays apart.
			Dics.run(ThesaurusDicMerger.class, "-q", ",", Dics.file("one", "a,b", "c,d"), Dics.file("two", "b,c", "a,e", "x,y"));
			List<String> lines = Files.readAllLines(out);
			// a joins the group of b and c through their line, so a,e lands in it too
			assertEquals(7, lines.size());
			assertTrue(lines.contains("x,y") && lines.contains("y,x"), lines.toString());
			Set heads = new TreeSet();
			for (String line : lines) {
				heads.add(line.substring(0, 1));
				// A line of the large group lists five one-letter words and four commas, which is
				// 9 characters; x,y and y,x are 3.
				assertEquals(line.startsWith("x") || line.startsWith("y") ? 3 : 9, line.length(), line);
			}
			// Seven different first letters mean each word heads exactly one line.
			assertEquals(7, heads.size());
		} finally {
			Files.deleteIfExists(out);
		}
	}

	@Test
	public void splitsOnThePlainDelimiter() throws Exception {
		Path out = Path.of("quasiSynonym.txt");
		try {
			// The "|" delimiter is taken literally, and the "." inside "a.b" is kept.
			Dics.run(ThesaurusDicMerger.class, "-q", "|", Dics.file("pipes", "a.b|c"));
			assertEquals(List.of("a.b,c", "c,a.b"), Files.readAllLines(out));
		} finally {
			Files.deleteIfExists(out);
		}
	}

	@Test
	public void writesTheEncodingGiven() throws Exception {
		Path out = Path.of("equivSynonym.UTF-16");
		try {
			Dics.run(ThesaurusDicMerger.class, "-e", "-t", "UTF-16", "\t", Dics.file("tabs", "자동차\t차"));
			// The output is written as UTF-16, and the file name ends in the encoding given after
			// -t.
			assertEquals(List.of("자동차,차", "차,자동차"), Files.readAllLines(out, StandardCharsets.UTF_16));
		} finally {
			Files.deleteIfExists(out);
		}
		assertTrue(Dics.run(ThesaurusDicMerger.class, "-x", ",", "f").contains("invalid thesaurus type."));
		assertTrue(Dics.run(ThesaurusDicMerger.class, "-q").contains("Not enough arguments."));
	}
}
