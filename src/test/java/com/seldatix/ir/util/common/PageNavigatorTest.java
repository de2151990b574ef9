/*
 * Tests the instance-based PageNavigator, which here shows 10 rows a page and 10 pages a group.
 * With 657 rows there are 66 pages. Page 13 lies in group 11 to 20, its previous and next images
 * link to pages 10 and 21, and it shows rows 121 to 130, counted from 1. Parameters are
 * URL-encoded and appended after currentPage, joined with "&amp;".
 */
package com.seldatix.ir.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PageNavigatorTest {
	@Test
	public void theGroupOfTheCurrentPageIsLinked() throws Exception {
		PageNavigator page = new PageNavigator(657, 13, "b.jsp", "/img/");
		page.setParams(new String[] { "q" }, new String[] { "a b" });
		assertEquals(11, page.getPageGroupStart());
		assertEquals(20, page.getPageGroupEnd());
		String html = page.toString();
		assertTrue(html.contains("<a href=\"b.jsp?currentPage=10&amp;q=a+b\"><img src=\"/img/image/pre.gif\""), html);
		assertTrue(html.contains("<strong><span class=\"unnamed14\"><a href=\"b.jsp?currentPage=13&amp;q=a+b\">13</a></span></strong>"), html);
		assertTrue(html.contains("<a href=\"b.jsp?currentPage=21&amp;q=a+b\"><img src=\"/img/image/next.gif\""), html);
		assertEquals(121, page.getStartRowNumber());
		assertEquals(130, page.getEndRowNumber());

		// a page past the end is the last page; its group ends there and has no next link
		PageNavigator last = new PageNavigator(657, 99, "b.jsp", "/img/");
		// Page 99 is brought down to the last page, 66, whose group is 61 to 66 and whose rows end
		// at 657.
		assertEquals(66, last.currentPage_);
		assertEquals(61, last.getPageGroupStart());
		assertEquals(66, last.getPageGroupEnd());
		assertEquals(657, last.getEndRowNumber());
		// In the text form the next arrow of the last group is plain bold text with no link.
		assertTrue(last.textNavigation().contains("\">66</a></span></strong>  </div></td><td width=\"251\"><b>></b>"), last.textNavigation());
		assertFalse(last.toPostNOFormString().contains("fnNavigate(67)"));
		// With no rows the navigation is an empty string.
		assertEquals("", new PageNavigator(0, 1, "b.jsp").toString());
	}
}
