/*
 * Checks the HTML built by the console page helpers. Covered are page navigation as links and as a
 * posted form, checkbox rows, and extractor names. Also covered are line trimming and breaking,
 * job descriptions, two comparators used to sort monitors and index logs, and tag escaping.
 */
package com.seldatix.ir.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.util.collection.CollectionDateCompare;
import com.seldatix.ir.client.util.index.indexlog.TotalIndexedCompare;
import com.seldatix.ir.common.database.entity.CollectionMonitor;
import com.seldatix.ir.common.database.entity.IndexLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ConsoleHelpersTest {
	@Test
	public void helpersGiveTheHtmlOfAConsolePage() {
		// 95 items at 5 per page give 19 pages, and page 12 falls in the block 11 to 19 of 10
		// links. Previous links to 10. Next is plain text because no page 20 exists, and last
		// links to 19.
		String nav = PageNavigator.printNavigation("list.jsp", new String[] { "col" }, new String[] { "news" }, 95, 12, 5, 10, "&lt;", "&gt;", "first", "last");
		assertEquals("<center><a href=\"list.jsp?col=news&currentPage=1\">first</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=10\">&lt;</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=11\">11</a>&nbsp;<b>12</b>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=13\">13</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=14\">14</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=15\">15</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=16\">16</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=17\">17</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=18\">18</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=19\">19</a>&nbsp;&gt;&nbsp;<a href=\"list.jsp?col=news&currentPage=19\">last</a>&nbsp;</center>", nav);
		// Items on page 12 at 5 per page are 55 to 59: (12-1)*5 = 55, and 55+4 = 59.
		assertEquals(55, PageNavigator.getStartNum(95, 12, 5));
		assertEquals(59, PageNavigator.getEndNum(95, 12, 5));
		// The post form renders each page as a javascript call, after hidden inputs for the
		// parameters, and wraps the current page in the given brackets.
		String post = PostPageNavigator.printNavigation("list.jsp", new String[] { "col" }, new String[] { "news" }, 95, 12, 5, 10, "&lt;", "&gt;", "first", "last", "", "", "[", "]");
		assertTrue(post.contains("<input type=\"hidden\" name=\"col\" value=\"news\" />\n</form>\n<a href=\"javascript:fnClickPageNavigation('1');\">first</a>"), post);
		assertTrue(post.contains("fnClickPageNavigation('11');\">11</a>&nbsp;[12]&nbsp;"), post);

		// Two boxes per row, so three boxes make two rows.
		M2SCheckBoxFactory boxes = new M2SCheckBoxFactory(2);
		boxes.add(new HtmlCheckBox("title", true));
		boxes.add(new HtmlCheckBox("body", false, true));
		boxes.add(new HtmlCheckBox("date", false));
		String rows = boxes.toString();
		assertTrue(rows.startsWith("<tr><td width=\"187\" bgcolor=\"AABFE9\"><div align=\"center\"><b class=\"unnamed16\"><strong>title<br></strong> </b></div></td>"), rows);
		// Checked and disabled boxes differ only in the attribute after the value. The disabled
		// box keeps an empty slot for checked, which leaves two spaces.
		assertTrue(rows.contains("value=\"title\" checked>") && rows.contains("value=\"body\"  disabled>") && rows.contains("value=\"date\" >"), rows);
		assertEquals(2, rows.split("</tr><tr>").length);
		M2SCheckBoxFactory one = new M2SCheckBoxFactory(3);
		one.add(new HtmlCheckBox("title", true));
		// A row that holds one box where 3 fit is filled with PADDING cells before it closes.
		assertTrue(one.toString().endsWith(M2SCheckBoxFactory.PADDING + M2SCheckBoxFactory.PADDING + "</tr>"));

		assertEquals("한국어 명사", Extractors.getName("korean_noun"));
		assertEquals("Bigram", Extractors.getEnName("2gram"));
		// An unknown extractor name gives an empty string.
		assertEquals("", Extractors.getName("nothing"));

		assertEquals("a&amp;b...", LineChange.toDot("a&amp;bcdef", 3));
		assertEquals("abc", LineChange.toDot("abc", 3));
		// A <BR> follows every 4 characters and also the final shorter piece.
		assertEquals("abcd<BR>efgh<BR>ij<BR>", LineChange.insertBR("abcdefghij", 4));
		// toHtml splits at newlines first, then breaks each line at the width.
		assertEquals("abcd<BR>ef<BR>xy<BR>", LineChange.toHtml("abcdef\nxy", 4));

		// With no entries toString is the text alone; each put adds a colored key and value and a
		// <br> before it.
		JobDescription job = new JobDescription("Applying User Dictionary");
		assertEquals("Applying User Dictionary", job.toString());
		job.put("Collection", "news");
		assertEquals("<font color='#000099'><b>Collection</b></font>&nbsp;&nbsp;<font color='#6184D6'>news</font><br>Applying User Dictionary", job.toString());
	}

	@Test
	public void jobDescriptionShowsTheKeysAndValuesItIsGiven() {
		assertEquals("<font color='#000099'><b>Collection</b></font>&nbsp;&nbsp;<font color='#6184D6'>news</font><br>Applying",
				new JobDescription(new String[] { "Collection" }, new String[] { "news" }, "Applying").toString());
	}

	@Test
	public void collectionsSortNewestFirst() {
		// The comparator sorts by the third value, highest first: 5, 4, 3, 2, 1 gives D, E, B, C,
		// A.
		List monitors = new ArrayList(Arrays.asList(new CollectionMonitor("A", 'R', 1), new CollectionMonitor("B", 'R', 3), new CollectionMonitor("C", 'R', 2),
				new CollectionMonitor("D", 'R', 5), new CollectionMonitor("E", 'R', 4)));
		monitors.sort(new CollectionDateCompare());
		StringBuilder ids = new StringBuilder();
		for (Object m : monitors) {
			ids.append(((CollectionMonitor) m).getCollectionID());
		}
		assertEquals("DEBCA", ids.toString());
	}

	@Test
	public void indexLogsSortByTotalIndexedDescendingAndFinishedEmptyOnesLast() {
		// C (9), E (7) and A (5) lead by count. Of the two at 0, D with status R comes before B
		// with status D.
		List logs = new ArrayList(Arrays.asList(new IndexLog("A", new Date(), 5, 'R'), new IndexLog("B", new Date(), 0, 'D'), new IndexLog("C", new Date(), 9, 'R'),
				new IndexLog("D", new Date(), 0, 'R'), new IndexLog("E", new Date(), 7, 'R')));
		logs.sort(new TotalIndexedCompare());
		StringBuilder ids = new StringBuilder();
		for (Object l : logs) {
			ids.append(((IndexLog) l).getCollectionId());
		}
		assertEquals("CEADB", ids.toString());
	}

	@Test
	public void anAllowedTagPrefixWithoutAClosingBracketIsEscaped() {
		// The second <a has no closing bracket, so it is escaped as &lt; while the complete tags
		// pass through.
		assertEquals("<a href=x>y</a> &lt;a href=z", HTMLCorrection.correctionExcept("<a href=x>y</a> <a href=z".toCharArray(), new String[] { "<a ", "</a>" }));
	}
}
