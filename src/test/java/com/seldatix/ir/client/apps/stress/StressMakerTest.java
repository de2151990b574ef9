/*
 * Drives the StressMaker and StressMaker2 mains against a StandIn search server loaded with sample
 * documents, and checks their printed summaries. It also builds each sample QuerySetMaker by its
 * class name and sends one of its query sets through CommandSearchRequest. Keyword files are temp
 * files, deleted in finally even when an assertion fails.
 */
package com.seldatix.ir.client.apps.stress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.CommandSearchRequest;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class StressMakerTest {
	/**
	 * A package prefix; appending a sample class name gives the name the stress tools and
	 * Class.forName load.
	 */
	private static final String SAMPLE = "com.seldatix.ir.client.apps.stress.sample.";

	@Test
	public void stressesAServerForItsRunTime() throws Exception {
		Path keywords = Files.createTempFile("keywords", ".txt");
		// Three keywords, one of them two words, which the summary later reports as the keyword
		// size.
		Files.write(keywords, Arrays.asList("캠핑", "낚시", "경제 전망"), StandardCharsets.UTF_8);
		try (StandIn standIn = StandIn.start("engine=0:S:1", "docs=stubs/data/sample-docs.txt")) {
			String port = String.valueOf(standIn.port(0));
			long start = System.currentTimeMillis();
			String printed = Mains.run(StressMaker.class, "127.0.0.1", port, "2", "2", "5000", keywords.toString(), "1", "0", "1", SAMPLE + "ClubBbsQueryMaker");
			assertTrue(printed.contains("[keyword size = 3]"), printed);
			// Each keyword line shows a number, a tab, and the keyword with its hit count from the
			// sample docs under this maker: 2, 1 and 0.
			assertTrue(printed.matches("(?s).*\\[\\d+\t(캠핑\\(2\\)|낚시\\(1\\)|경제 전망\\(0\\))\\].*"), printed);
			assertTrue(printed.contains("ERROR(TIMEOUT) = 0"), printed);
			// The rate printed as queries per second must parse and be positive.
			Matcher rate = Pattern.compile("\\[([0-9.]+) queries per second\\]").matcher(printed);
			assertTrue(rate.find() && Double.parseDouble(rate.group(1)) > 0, printed);

			printed = Mains.run(StressMaker2.class, "127.0.0.1", port, "2", "2", keywords.toString(), "1", "0", "1", SAMPLE + "DQ_TEST_NEWS_QueryMaker");
			// Under the news maker the two-word keyword finds one hit, where the club maker above
			// found none.
			assertTrue(printed.contains("경제 전망(1)]"), printed);
			assertTrue(printed.contains("q/sec]"), printed);
			assertTrue(printed.contains("Average Response Time = "), printed);
			// Both runs together must finish within 8 seconds of start.
			assertTrue(System.currentTimeMillis() - start < 8000);
		} finally {
			Files.delete(keywords);
		}
	}

	@Test
	public void eachSampleMakesQueriesForItsCollection() throws Exception {
		String[] makers = { "ClubBbsQueryMaker", "DQ_TEST_NEWS_QueryMaker", "GMarketQueryMaker", "GSEshopQueryMaker2", "HmallQueryMaker" };
		String[] keywords = { "캠핑", "비", "카시트", "노트북", "여름" };
		// found[i] is the total hit count that makers[i] must get for keywords[i] from the sample
		// docs.
		int[] found = { 2, 1, 2, 2, 2 };
		try (StandIn standIn = StandIn.start("engine=0:S:1", "docs=stubs/data/sample-docs.txt")) {
			CommandSearchRequest command = new CommandSearchRequest("127.0.0.1", standIn.port(0));
			for (int i = 0; i < makers.length; i++) {
				QuerySetMaker maker = (QuerySetMaker) Class.forName(SAMPLE + makers[i]).getDeclaredConstructor().newInstance();
				// Each query set is sent as built; 1 is the asserted result of a good request.
				assertEquals(1, command.request(maker.getQuerySet(keywords[i])), makers[i]);
				assertEquals(found[i], command.getResultSet().getResult(0).getTotalSize(), makers[i]);
				// An empty keyword yields no query set at all.
				assertNull(maker.getQuerySet(""), makers[i]);
			}
		}
	}

	@Test
	public void aRunTooShortForItsUsersGivesNoAverage() throws Exception {
		Path keywords = Files.createTempFile("keywords", ".txt");
		Files.write(keywords, Arrays.asList("캠핑"), StandardCharsets.UTF_8);
		try (StandIn standIn = StandIn.start("engine=0:S:1", "docs=stubs/data/sample-docs.txt")) {
			// searchCount is a static field, so it is reset to 0 first to keep an earlier run's
			// count in this JVM out of this one.
			StressMaker2.searchCount = 0;
			// The arguments differ from the first StressMaker2 run only in "0" where that run
			// passed "1". The output still states the keyword count but has no Average Response
			// Time line.
			String printed = Mains.run(StressMaker2.class, "127.0.0.1", String.valueOf(standIn.port(0)), "2", "2", keywords.toString(), "0", "0", "0", SAMPLE + "DQ_TEST_NEWS_QueryMaker");
			assertTrue(printed.contains("[keyword size = 1]"), printed);
			assertFalse(printed.contains("Average Response Time"), printed);
		} finally {
			Files.delete(keywords);
		}
	}
}
