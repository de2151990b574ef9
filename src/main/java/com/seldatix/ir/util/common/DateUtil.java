/*
 * Parses day-resolution and second-resolution date text strictly, truncates dates to midnight in
 * the default time zone, and derives the start of a day, week or month before, at or after a date.
 * It also counts days, weeks and months between two yyyyMMdd strings. The private calendar helper
 * does the truncation, so period starts and counts work on midnight values. Each call builds its
 * own SimpleDateFormat.
 */
package com.seldatix.ir.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic for reports and the text form of dictionary dates (yyyyMMddHHmmss).
 */
public final class DateUtil {
	private static final String DATE_FORMAT = "yyyyMMddHHmmss";
	private static final String DAY_FORMAT = "yyyyMMdd";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private DateUtil() {
	}

	private static Calendar calendar(Date date) {
		// The locale given here decides getFirstDayOfWeek, and so where getStartCurrentWeek places
		// the start of a week.
		Calendar c = Calendar.getInstance(Locale.KOREA);
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private static Date parse(String text, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects values such as month 13 instead of rolling them over into the
		// next year.
		format.setLenient(false);
		return format.parse(text);
	}

	public static long addMonths(long millis, int months) {
		Calendar c = Calendar.getInstance();
		// Calendar.add clamps to the last day of the month: 31 January plus one month gives the
		// end of February.
		c.setTimeInMillis(millis);
		c.add(Calendar.MONTH, months);
		return c.getTimeInMillis();
	}

	public static int daysBetween(String start, String end) throws ParseException {
		Calendar s = calendar(parse(start, DAY_FORMAT));
		Calendar e = calendar(parse(end, DAY_FORMAT));
		// Rounding absorbs days of 23 or 25 hours around daylight-saving changes; 20240101 to
		// 20240131 gives 30, and an earlier end gives a negative count.
		return (int) Math.round((e.getTimeInMillis() - s.getTimeInMillis()) / (double) DAY_MILLIS);
	}

	public static int weeksBetween(String start, String end) throws ParseException {
		// Both dates move to the first day of their week, so the result counts week starts
		// crossed, not full seven-day spans.
		Calendar s = calendar(getStartCurrentWeek(parse(start, DAY_FORMAT)));
		Calendar e = calendar(getStartCurrentWeek(parse(end, DAY_FORMAT)));
		return (int) Math.round((e.getTimeInMillis() - s.getTimeInMillis()) / (double) (7 * DAY_MILLIS));
	}

	public static int monthsBetween(String start, String end) throws ParseException {
		Calendar s = calendar(parse(start, DAY_FORMAT));
		Calendar e = calendar(parse(end, DAY_FORMAT));
		// Only year and month count: 20240131 to 20240201 gives 1.
		return (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
	}

	public static Date getStartCurrentDay() {
		return calendar(new Date()).getTime();
	}

	public static Date getStartCurrentMonth() {
		return getStartCurrentMonth(new Date());
	}

	public static Date getStartCurrentMonth(Date date) {
		Calendar c = calendar(date);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	public static Date getStartBeforeDate(Date date, int days) {
		Calendar c = calendar(date);
		c.add(Calendar.DATE, -days);
		return c.getTime();
	}

	public static Date getStartBeforeWeek(Date date, int weeks) {
		Calendar c = calendar(getStartCurrentWeek(date));
		// Starting from the first day of the date's week, this returns the first day of the week
		// that many weeks earlier.
		c.add(Calendar.DATE, -7 * weeks);
		return c.getTime();
	}

	public static Date getStartBeforeMonth(Date date, int months) {
		Calendar c = calendar(getStartCurrentMonth(date));
		// Stepping back from the first of the month avoids end-of-month clamping: the start of
		// March minus one gives 1 February.
		c.add(Calendar.MONTH, -months);
		return c.getTime();
	}

	public static Date getStartCurrentWeek(Date date) {
		Calendar c = calendar(date);
		// Setting DAY_OF_WEEK to the first weekday stays inside the same week, so the result falls
		// on or before the date.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		return c.getTime();
	}

	public static Date getStartNextWeek(Date date) {
		Calendar c = calendar(getStartCurrentWeek(date));
		c.add(Calendar.DATE, 7);
		return c.getTime();
	}

	public static Date getDate(String text) {
		try {
			return parse(text, DATE_FORMAT);
		} catch (ParseException e) {
			// Bad text gives null rather than an exception; isValidDate and getDateMillis rely on
			// that.
			return null;
		}
	}

	public static String changeFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static boolean isValidDate(String text) {
		// The length check is needed because DateFormat.parse(String) may stop before the end of
		// the text and ignore trailing characters.
		return text != null && text.length() == DATE_FORMAT.length() && getDate(text) != null;
	}

	public static long getDateMillis(String text) {
		Date date = getDate(text);
		if (date == null) {
			throw new IllegalArgumentException("Not a date (" + DATE_FORMAT + "): " + text);
		}
		return date.getTime();
	}

	public static String getTimeString(long millis) {
		return changeFormat(new Date(millis), DATE_FORMAT);
	}
}
