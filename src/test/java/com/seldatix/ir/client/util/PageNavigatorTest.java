/*
 * Tests the static HTML navigation of PageNavigator and PostPageNavigator by pulling out the page
 * numbers they print, in order. Each case fixes the row total, the current page, the rows per page
 * and the number of pages a group shows.
 */
package com.seldatix.ir.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class PageNavigatorTest {
	/** The page numbers shown, the current one in brackets. */
	private static List pages(String html) {
		List pages = new ArrayList();
		// The pattern matches the current page either in <b> or in the brackets passed to
		// PostPageNavigator. It matches the other pages as link text after either a script call or
		// a currentPage URL.
		Matcher m = Pattern.compile("<b>(\\d+)</b>|\\[(\\d+)\\]|'?\\);?\">(\\d+)</a>|currentPage=\\d+\">(\\d+)</a>").matcher(html);
		while (m.find()) {
			pages.add(m.group(1) != null ? "[" + m.group(1) + "]" : m.group(2) != null ? "[" + m.group(2) + "]" : m.group(3) != null ? m.group(3) : m.group(4));
		}
		return pages;
	}

	private static List get(int total, int current, int perPage, int navSize) {
		return pages(PageNavigator.printNavigation("l.jsp", new String[0], new String[0], total, current, perPage, navSize, "<", ">", "<<", ">>"));
	}

	private static List post(int total, int current, int perPage, int navSize) {
		return pages(PostPageNavigator.printNavigation("l.jsp", new String[0], new String[0], total, current, perPage, navSize, "<", ">", "<<", ">>", "", "", "[", "]"));
	}

	@Test
	public void theLinksCoverTheGroupOfTheCurrentPage() {
		// 25 rows at 10 a page make 3 pages, so the group of 5 stops at 3.
		assertEquals(List.of("[1]", "2", "3"), get(25, 1, 10, 5));
		assertEquals(List.of("6", "[7]"), get(70, 7, 10, 5));
		// Page 13 with groups of 5 falls in the group 11 to 15.
		assertEquals(List.of("11", "12", "[13]", "14", "15"), get(150, 13, 10, 5));
		assertEquals(List.of("6", "[7]"), post(70, 7, 10, 5));
		// one page a group: the last page and a single page are shown too
		assertEquals(List.of("[3]"), get(30, 3, 10, 1));
		assertEquals(List.of("[1]"), get(5, 1, 10, 1));
		assertEquals(List.of("[3]"), post(30, 3, 10, 1));
	}

	@Test
	public void rowRangesEndAtTheLastRow() {
		// Row numbers count from 0, so page 3 of 25 rows covers rows 20 to 24.
		assertEquals(20, PageNavigator.getStartNum(25, 3, 10));
		assertEquals(24, PageNavigator.getEndNum(25, 3, 10));
		// Page 4 lies past the last row and gives -1, and so does a total of 0.
		assertEquals(-1, PageNavigator.getStartNum(25, 4, 10));
		assertEquals(-1, PageNavigator.getEndNum(0, 1, 10));
		assertEquals(24, PostPageNavigator.getEndNum(25, 3, 10));
		// For a page past the end, PostPageNavigator gives 0 where PageNavigator gives -1.
		assertEquals(0, PostPageNavigator.getStartNum(25, 4, 10));
	}
}
