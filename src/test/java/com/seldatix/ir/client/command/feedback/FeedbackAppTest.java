/*
 * Runs FeedbackApp's main against a StandIn search server for its full run of 60 seconds, as the
 * printed time shows. The printed per-send lines are checked against the printed total and then
 * against the statistics the server holds afterwards. The class is loaded by name, so the first
 * test is skipped rather than failed when the class is absent. The second test sets FeedbackApp's
 * static fields directly to check nextKeyword after the run time has passed.
 */
package com.seldatix.ir.client.command.feedback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.feedback.RequestFeedbackStatisticsData;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FeedbackAppTest {
	@Test
	public void sendsFeedbackFromItsThreadsForOneMinute(@TempDir File dir) throws Exception {
		Class app;
		try {
			// FeedbackThread needs FeedbackKeywordDB: FeedbackApp is built once that is in
			app = Class.forName("com.seldatix.ir.client.command.feedback.FeedbackApp");
		} catch (ClassNotFoundException e) {
			// abort marks the test as skipped, not failed; the return is needed so the compiler
			// sees app unassigned past this point.
			Assumptions.abort("FeedbackApp is not built yet");
			return;
		}
		File keywords = new File(dir, "keywords.txt");
		File collections = new File(dir, "collections.txt");
		Files.write(keywords.toPath(), Arrays.asList("apple", "pear"));
		// Each collection line holds a collection and an optional tab-separated profile; blog has
		// none and is printed as Profile[ null ].
		Files.write(collections.toPath(), Arrays.asList("news\tp1", "blog"));
		try (StandIn standIn = StandIn.start("engine=0:S:1")) {
			String printed = Mains.run(app, "127.0.0.1", String.valueOf(standIn.port(0)), "1", "100", "2", keywords.getPath(), collections.getPath(), "1", "1");
			Matcher total = Pattern.compile("Total Count = (\\d+)\tfeedback/sec = [0-9.]+\ttime = 60").matcher(printed);
			assertTrue(total.find(), printed);
			// Counts occurrences of Function[ : a limit of -1 keeps trailing empty pieces, so a
			// text with two occurrences splits into 3 pieces, giving 2.
			int sent = printed.split("Function\\[ ", -1).length - 1;
			// The reported total must be positive and no greater than the number of printed sends.
			assertTrue(Integer.parseInt(total.group(1)) > 0 && Integer.parseInt(total.group(1)) <= sent);
			assertTrue(printed.contains("], Collection[ blog ], Profile[ null ], Keyword[ "));

			CommandFeedbackDataRequest data = new CommandFeedbackDataRequest("127.0.0.1", standIn.port(0));
			int received = 0;
			String[] names = { "news", "blog" };
			for (int i = 0; i < names.length; i++) {
				// Profile "" and the range 0 to Long.MAX_VALUE take every profile and every time,
				// so the counts of news and blog together must equal the printed sends.
				assertEquals(0, data.request(new RequestFeedbackStatisticsData(names[i], "", 0, Long.MAX_VALUE)));
				received += Arrays.stream(data.getStatistics().getFunctionCnt()).sum();
			}
			assertEquals(sent, received);
		}
	}

	@Test
	public void suppliesNoKeywordOnceTheRunTimeIsOver() {
		FeedbackApp.keywords = Arrays.asList("apple");
		FeedbackApp.runTime = 60 * 1000;
		// Starting 61000 ms ago with a run time of 60000 ms puts the run over its time, so no
		// further keyword is given.
		FeedbackApp.startTime = System.currentTimeMillis() - 61 * 1000;
		assertNull(FeedbackApp.nextKeyword());
	}
}
