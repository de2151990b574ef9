/*
 * Sends feedback to a StandIn search server through the impl commands and CommandFeedbackLog. It
 * then reads the per-function counts back with CommandFeedbackDataRequest, turns them into chart
 * labels with StatisticUtil, and queries click ranking and usability through
 * CommandClickDocumentRangkingData. The second test checks that counts are kept apart by
 * collection, profile and day. It also checks that out-of-range click positions throw, and that
 * calls made after the server is closed return -60003.
 */
package com.seldatix.ir.client.command.feedback;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.feedback.impl.CommandClickDoc;
import com.seldatix.ir.client.command.feedback.impl.CommandClickNav;
import com.seldatix.ir.client.command.feedback.impl.CommandKeywordFeedback;
import com.seldatix.ir.client.command.feedback.impl.CommandQueryCount;
import com.seldatix.ir.client.util.report.StatisticUtil;
import com.seldatix.ir.common.database.entity.feedback.FeedbackLog;
import com.seldatix.ir.common.database.entity.feedback.FeedbackStatisticEntity;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.feedback.FeedbackMethods;
import com.seldatix.ir.common.msg.feedback.RequestFeedbackStatisticsData;
import com.seldatix.ir.common.msg.feedback.impl.UsabilityFeedback;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.common.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class FeedbackCommandsTest {
	private static final String IP = "127.0.0.1";
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Gives the position of a function ID in FUNCTION_IDS, which is also its index in the array
	 * from getFunctionCnt; an unknown ID gives -1.
	 */
	private static int fn(String id) {
		return Arrays.asList(FeedbackMethods.FUNCTION_IDS).indexOf(id);
	}

	/**
	 * Asserts the request succeeds with 0, then returns the count for each function over [from,
	 * to).
	 */
	private static int[] counts(int port, String collection, String profile, long from, long to) throws IRException {
		CommandFeedbackDataRequest data = new CommandFeedbackDataRequest(IP, port);
		assertEquals(0, data.request(new RequestFeedbackStatisticsData(collection, profile, from, to)));
		return data.getStatistics().getFunctionCnt();
	}

	@Test
	public void commandsAnswerFromTheFeedbackSentBefore() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:S:1")) {
			int port = standIn.port(0);
			assertEquals(0, CommandQueryCount.queryCount(IP, port, "news", "p1"));
			assertEquals(0, CommandClickNav.clickNav(IP, port, "news", "p1"));
			assertEquals(0, CommandClickDoc.clickDoc(IP, port, "news", "p1", 3));
			// Four SORT feedbacks on the same keyword make the SORT count 4 below.
			for (int i = 0; i < 4; i++) {
				assertEquals(0, CommandKeywordFeedback.getFeedback(IP, port, new UsabilityFeedback("SORT", "news", "p1", "apple")));
			}
			// Each row holds a keyword, a query, an extra-info value and a document ID; the last
			// row has no document.
			String[][] logs = { { "apple", "q1", "web", "d7" }, { "apple", "q1", "web", "d7" }, { "apple", "q2", "web", "d9" },
					{ "pear", "q3", "web", "d1" }, { "plum", "q4", "mobile", "d2" }, { "pear", "q3", "web", null } };
			for (int i = 0; i < logs.length; i++) {
				assertEquals(0, CommandFeedbackLog.request(IP, port, new FeedbackLog("news", "p1", logs[i][0], logs[i][1], logs[i][2], logs[i][3])));
			}

			long today = DateUtil.getStartCurrentDay().getTime();
			// The window runs from the start of today through one day, so it takes in everything
			// sent above.
			int[] counts = counts(port, "news", "p1", today, today + DAY);
			assertEquals(1, counts[fn("QUERY_COUNT")]);
			assertEquals(1, counts[fn("CLICK_NAVIGATION")]);
			assertEquals(1, counts[fn("CLICK_DOCUMENT")]);
			assertEquals(4, counts[fn("SORT")]);

			List units = new ArrayList();
			List times = StatisticUtil.makeLineUnitLabel(units, 1);
			List labels = new ArrayList();
			Map map = Collections.singletonMap("p1", new FeedbackStatisticEntity[] { new FeedbackStatisticEntity(today, counts) });
			// The label list is built for profile p1 and the SORT function only.
			StatisticUtil.makeComparisonLabelList(times, units, labels, Arrays.asList("p1"), map, Arrays.asList(fn("SORT")), 0);
			// The single list for p1 holds StatisticUtil.RANGE zeros followed by today's SORT
			// count of 4, so it has RANGE + 1 entries.
			List expected = new ArrayList(Collections.nCopies(StatisticUtil.RANGE, "0"));
			expected.add("4");
			assertEquals(Arrays.asList(expected), labels);

			AdminServerClient client = new AdminServerClient(IP, port);
			assertTrue(CommandFeedbackChangeStatus.changeCollectionProfileInfo(client));
			CommandClickDocumentRangkingData ranking = new CommandClickDocumentRangkingData(client, "admin");
			assertEquals(1, ranking.requestExtInfos("news"));
			// The two distinct extra-info values come back in alphabetical order.
			assertArrayEquals(new String[] { "mobile", "web" }, ranking.getExtInfos());
			assertEquals(1, ranking.requestTopKeywordList("news", "web", 10, 1));
			assertArrayEquals(new String[] { "apple", "pear" }, ranking.getKeywords());
			// For web, apple has 3 clicks (d7 twice and d9 once) and pear has 1, so the pear row
			// without a document is not counted.
			assertArrayEquals(new int[] { 3, 1 }, ranking.getClickCountSum());
			// After the keyword request the total is 2, the number of keywords, not the click sum
			// of 4.
			assertEquals(2, ranking.getTotalCount());
			assertEquals(1, ranking.requestSearchUsabilityData("news", "p1", "web", "", 10, 1));
			assertArrayEquals(new String[] { "apple", "pear" }, ranking.getKeywords());
			assertArrayEquals(new double[] { 75.0, 100.0 }, ranking.getSatisfaction());
			assertEquals(1, ranking.requestClickCountDocumentResult("news", "web", "apple"));
			assertArrayEquals(new String[] { "d7", "d9" }, ranking.getDocumentIds());
			// For apple on web, d7 was clicked twice and d9 once; the total here is 3, the sum of
			// those clicks.
			assertArrayEquals(new int[] { 2, 1 }, ranking.getClickCountSum());
			assertEquals(3, ranking.getTotalCount());
		}
	}

	@Test
	public void countsKeepToTheirCollectionProfileAndPeriod() throws Exception {
		// The port is declared outside the try so it can still be used after the server has
		// closed.
		int port;
		try (StandIn standIn = StandIn.start("engine=0:S:1")) {
			port = standIn.port(0);
			CommandQueryCount.queryCount(IP, port, "news", "p1");
			CommandQueryCount.queryCount(IP, port, "news", "p2");
			CommandQueryCount.queryCount(IP, port, "blog", "p1");
			// A null profile is counted under the collection-wide profile "", so FILTER shows 1
			// below.
			CommandKeywordFeedback.getFeedback(IP, port, new UsabilityFeedback("FILTER", "news", null, "apple"));
			long today = DateUtil.getStartCurrentDay().getTime();
			assertEquals(1, counts(port, "news", "p1", today, today + DAY)[fn("QUERY_COUNT")]);
			// Profile "" adds up p1 and p2 of news, 1 + 1 = 2; the blog query is not included.
			assertEquals(2, counts(port, "news", "", today, today + DAY)[fn("QUERY_COUNT")]);
			assertEquals(1, counts(port, "news", "", today, today + DAY)[fn("FILTER")]);
			// The day before holds nothing, so the period bound excludes today's feedback.
			assertEquals(0, counts(port, "news", "", today - DAY, today)[fn("QUERY_COUNT")]);
			// Position 10 and position -1 throw IRException, while position 3 was accepted in the
			// first test.
			assertThrows(IRException.class, () -> CommandClickDoc.clickDoc(IP, port, "news", "p1", 10));
			assertThrows(IRException.class, () -> CommandClickDoc.clickDoc(IP, port, "news", "p1", -1));
		}
		// With the server closed, the calls return -60003 instead of throwing, and no statistics
		// are kept.
		assertEquals(-60003, CommandQueryCount.queryCount(IP, port, "news", "p1"));
		CommandFeedbackDataRequest data = new CommandFeedbackDataRequest(IP, port);
		assertEquals(-60003, data.request(new RequestFeedbackStatisticsData("news", "", 0, Long.MAX_VALUE)));
		assertEquals(null, data.getStatistics());
	}
}
