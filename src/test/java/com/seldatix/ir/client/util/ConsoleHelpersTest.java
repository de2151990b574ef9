package com.seldatix.ir.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ConsoleHelpersTest {
	@Test
	public void helpersGiveTheHtmlOfAConsolePage() {
		String nav = PageNavigator.printNavigation("list.jsp", new String[] { "col" }, new String[] { "news" }, 95, 12, 5, 10, "&lt;", "&gt;", "first", "last");
		assertEquals("<center><a href=\"list.jsp?col=news&currentPage=1\">first</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=10\">&lt;</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=11\">11</a>&nbsp;<b>12</b>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=13\">13</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=14\">14</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=15\">15</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=16\">16</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=17\">17</a>&nbsp;<a href=\"list.jsp?col=news&currentPage=18\">18</a>&nbsp;"
				+ "<a href=\"list.jsp?col=news&currentPage=19\">19</a>&nbsp;&gt;&nbsp;<a href=\"list.jsp?col=news&currentPage=19\">last</a>&nbsp;</center>", nav);
		assertEquals(55, PageNavigator.getStartNum(95, 12, 5));
		assertEquals(59, PageNavigator.getEndNum(95, 12, 5));
		String post = PostPageNavigator.printNavigation("list.jsp", new String[] { "col" }, new String[] { "news" }, 95, 12, 5, 10, "&lt;", "&gt;", "first", "last", "", "", "[", "]");
		assertTrue(post.contains("<input type=\"hidden\" name=\"col\" value=\"news\" />\n</form>\n<a href=\"javascript:fnClickPageNavigation('1');\">first</a>"), post);
		assertTrue(post.contains("fnClickPageNavigation('11');\">11</a>&nbsp;[12]&nbsp;"), post);

		M2SCheckBoxFactory boxes = new M2SCheckBoxFactory(2);
		boxes.add(new HtmlCheckBox("title", true));
		boxes.add(new HtmlCheckBox("body", false, true));
		boxes.add(new HtmlCheckBox("date", false));
		String rows = boxes.toString();
		assertTrue(rows.startsWith("<tr><td width=\"187\" bgcolor=\"AABFE9\"><div align=\"center\"><b class=\"unnamed16\"><strong>title<br></strong> </b></div></td>"), rows);
		assertTrue(rows.contains("value=\"title\" checked>") && rows.contains("value=\"body\"  disabled>") && rows.contains("value=\"date\" >"), rows);
		assertEquals(2, rows.split("</tr><tr>").length);
		M2SCheckBoxFactory one = new M2SCheckBoxFactory(3);
		one.add(new HtmlCheckBox("title", true));
		assertTrue(one.toString().endsWith(M2SCheckBoxFactory.PADDING + M2SCheckBoxFactory.PADDING + "</tr>"));

		assertEquals("한국어 명사", Extractors.getName("korean_noun"));
		assertEquals("Bigram", Extractors.getEnName("2gram"));
		assertEquals("", Extractors.getName("nothing"));

		assertEquals("a&amp;b...", LineChange.toDot("a&amp;bcdef", 3));
		assertEquals("abc", LineChange.toDot("abc", 3));
		assertEquals("abcd<BR>efgh<BR>ij<BR>", LineChange.insertBR("abcdefghij", 4));
		assertEquals("abcd<BR>ef<BR>xy<BR>", LineChange.toHtml("abcdef\nxy", 4));

		JobDescription job = new JobDescription("Applying User Dictionary");
		assertEquals("Applying User Dictionary", job.toString());
		job.put("Collection", "news");
		assertEquals("<font color='#000099'><b>Collection</b></font>&nbsp;&nbsp;<font color='#6184D6'>news</font><br>Applying User Dictionary", job.toString());
	}
}
