/*
 * Tests how StatisticUtil builds chart data. makeLineUnitLabel returns the start time of each
 * period in a date range and adds one axis label per period. The comparison helpers place each
 * statistic's count, or its share of that statistic's total, into the period whose time matches.
 * The helper line() runs one of these for a single menu and function and returns its only label
 * list.
 */
package com.seldatix.ir.client.util.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.ir.common.database.entity.feedback.FeedbackStatisticEntity;
import com.seldatix.ir.common.feedback.FeedbackMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class StatisticUtilTest {
	private static int[] counts(int... firstCounts) {
		// The array is sized to every function ID, so the functions not given count 0.
		int[] counts = new int[FeedbackMethods.FUNCTION_IDS.length];
		System.arraycopy(firstCounts, 0, counts, 0, firstCounts.length);
		return counts;
	}

	private static List line(List times, FeedbackStatisticEntity[] statistics, int function, boolean ratio) {
		List labels = new ArrayList();
		Map map = Collections.singletonMap("menu", statistics);
		if (ratio) {
			StatisticUtil.makeComparisonRatioLabelList(times, new ArrayList(), labels, Arrays.asList("menu"), map, Arrays.asList(function), 0);
		} else {
			StatisticUtil.makeComparisonLabelList(times, new ArrayList(), labels, Arrays.asList("menu"), map, Arrays.asList(function), 0);
		}
		return (List) labels.get(0);
	}

	@Test
	public void unitLabelsCoverTheRangeAndMarkMonthStarts() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		List units = new ArrayList();
		// With unit 1 there is one period per day, 27 Feb to 2 Mar 2024 inclusive, leap day
		// included. A day that starts a month is labelled "MM/\nDD", as in "03/\n01".
		List times = StatisticUtil.makeLineUnitLabel(units, 1, day.parse("20240227"), day.parse("20240302"));
		assertEquals(Arrays.asList(day.parse("20240227"), day.parse("20240228"), day.parse("20240229"), day.parse("20240301"), day.parse("20240302")), times);
		assertEquals(Arrays.asList("27", "28", "29", "03/\n01", "02"), units);

		units.clear();
		// With unit 30 there is one period per month, and the first starts on the 1st of the start
		// date's month: Nov, Dec, Jan, Feb gives 4.
		times = StatisticUtil.makeLineUnitLabel(units, 30, day.parse("20231115"), day.parse("20240210"));
		assertEquals(Arrays.asList(day.parse("20231101"), day.parse("20231201"), day.parse("20240101"), day.parse("20240201")), times);
		assertEquals(4, units.size());
	}

	@Test
	public void countsAndRatiosGoToTheirPeriods() throws Exception {
		List times = new ArrayList();
		for (int i = 0; i < 6; i++) {
			// Six periods at 0 to 5 seconds after the epoch. Statistics sit at 1, 4 and 5 seconds,
			// and every other period shows "0".
			times.add(new Date(i * 1000L));
		}
		FeedbackStatisticEntity[] statistics = { new FeedbackStatisticEntity(1000L, counts(3, 1)), new FeedbackStatisticEntity(4000L, counts(0, 0)),
				new FeedbackStatisticEntity(5000L, counts(1, 3)) };
		assertEquals(Arrays.asList("0", "1", "0", "0", "0", "3"), line(times, statistics, 1, false));
		// a period without feedback has no ratio to show: 0, not NaN
		assertEquals(Arrays.asList("0", "25.0", "0", "0", "0.0", "75.0"), line(times, statistics, 1, true));
		assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0"), line(times, new FeedbackStatisticEntity[0], 1, false));

		List recent = new ArrayList();
		// For function 0 the first entity gives 3/(3+1), which is 75.0.
		StatisticUtil.makeFunctionRecentLabelList(recent, 0, statistics[0]);
		StatisticUtil.makeFunctionRecentLabelList(recent, 0, statistics[1]);
		// A function of -1 with no entity adds "0.0" for every function ID.
		StatisticUtil.makeFunctionRecentLabelList(recent, -1, null);
		assertEquals(Arrays.asList("75.0"), recent.get(0));
		assertEquals(Arrays.asList("0.0"), recent.get(1));
		assertEquals(Collections.nCopies(FeedbackMethods.FUNCTION_IDS.length, "0.0"), recent.get(2));
	}
}
