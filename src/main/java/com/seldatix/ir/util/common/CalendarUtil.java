/*
 * Packs a Calendar's year, month and day into one integer, month and day padded to two digits; any
 * format other than the constant, compared ignoring case, gives -1.
 */
package com.seldatix.ir.util.common;

import java.util.Calendar;

public class CalendarUtil {

	public static String YYYYMMDD_FORMAT = "yyyymmdd";

	public static int parseInt(Calendar cal, String format) {
		int result = -1;
		if (YYYYMMDD_FORMAT.equalsIgnoreCase(format)) {
			// Calendar months start at 0, so 1 is added.
			result = Integer.parseInt(new StringBuffer().append(String.valueOf(cal.get(Calendar.YEAR)))
					.append(StringUtil.lpadding("0", String.valueOf(cal.get(Calendar.MONTH) + 1), 2))
					.append(StringUtil.lpadding("0", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2)).toString());
		}
		return result;
	}

}
