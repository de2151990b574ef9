/*
 * Builds HTML paging navigation from a total row count, a current page, a page size and a group
 * scale, where a group is a run of consecutive page links shown together. The arithmetic getters
 * derive total pages, the current group with its first and last page, and the row range of the
 * current page, recomputing each from the fields on every call. The four renderers share that
 * arithmetic. toString and textNavigation emit GET links to pageName_ carrying currentPage and the
 * appended param_ text, while toPostString and toPostNOFormString emit links that call a
 * fnNavigate script to submit a form named pageNavigator. Parameters appear only if setParams or
 * setParam ran before rendering, and toPostString needs the two-array setParams first.
 */
package com.seldatix.ir.util.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PageNavigator {

	public static final int PAGE_SIZE = 10;

	public static final int GROUP_SCALE = 10;

	// Paging Action Value
	public int pageSize = PAGE_SIZE; // 10 : (페이징시) 한 페이지당 게시되는 글의 갯수

	/**
	 * Number of page links shown at once; for example 10 gives groups 1-10, 11-20 and so on.
	 */
	public int groupScale = GROUP_SCALE; // 10 : 한 그룹의 페이지의 갯수

	/**
	 * Stays 0 with the constructors that take no row count until setTotalCount is called, and
	 * every renderer returns an empty string while it is 0.
	 */
	public int totalRowCount_ = 0; // 전체 리스트 수, 전체 글의 갯수

	/**
	 * One-based; only the constructors taking a row count clamp it to the last page, and nothing
	 * raises a value below 1.
	 */
	public int currentPage_; // 현재 페이지

	// 링크 또는 form action 으로 쓰이는 페이지 이름
	public final String pageName_;

	/**
	 * Query text beginning with &, appended after currentPage in the GET links of toString and
	 * textNavigation; setParams replaces it and setParam appends to it.
	 */
	private String param_ = ""; // 링크에 덧붙는 기타 파라미터
	
	// UTF-8 로 디폴트 세팅
	private String encoding = "UTF-8";

	/**
	 * Kept only by the two-argument setParams and read by toPostString to write hidden inputs;
	 * null until then.
	 */
	private String[] paramName;

	/**
	 * Read by index alongside paramName, so it needs at least as many elements.
	 */
	private String[] paramValue;

	// navigation image 를 놓을 경로
	private String path_;

	// navigation 이미지
	private String preImgPath;

	private String nextImgPath;

	//  full navigation 에 들어갈 이미지
	private String firstImgPath;
	
	/**
	 * Used with firstImgPath only by toPostNOFormString; the other renderers ignore both.
	 */
	private String lastImgPath;

	public PageNavigator(int currentPage, final String pageName) {
		// Leaves totalRowCount_ at 0 and path_ null, so setTotalCount is needed before any
		// renderer outputs something.
		this(currentPage, pageName, PAGE_SIZE, GROUP_SCALE);
	}

	public PageNavigator(int currentPage, final String pageName, int pageSize) {
		this(currentPage, pageName, pageSize, GROUP_SCALE);
	}

	/**
	 * currentPage is stored unclamped, since no row count is known yet.
	 */
	public PageNavigator(int currentPage, final String pageName, int pageSize, int groupScale) {
		currentPage_ = currentPage;
		pageName_ = pageName;
		this.pageSize = pageSize;
		this.groupScale = groupScale;
	}

	public PageNavigator(int totalRowCount, int currentPage, final String pageName) {
		this(totalRowCount, currentPage, pageName, "");
	}
	/**
	 * 현재 페이지는 전체 페이지 수를 넘지 않도록 맞춰진다.
	 * @param totalRowCount
	 * @param currentPage
	 * @param pageName
	 * @param path navigation 이미지 경로
	 */
	public PageNavigator(int totalRowCount, int currentPage, final String pageName, final String path) {
		// totalRowCount_ must be set before setCurrentPage, which divides it by pageSize (still
		// the default 10 here) to find the last page; 657 rows with page 80 gives 66 pages, so
		// currentPage_ becomes 66.
		totalRowCount_ = totalRowCount;
		this.setCurrentPage(currentPage);
		pageName_ = pageName;
		path_ = path;
	}

	/**
	 * Only the previous and next images change; path_ keeps its earlier value.
	 */
	public void setNavigationImage(final String pre, final String next) {
		preImgPath = pre;
		nextImgPath = next;
	}
	/**
	 * first, last 이미지는 toPostNOFormString 에서 쓰인다.
	 * 
	 * @param path
	 * @param pre
	 * @param next
	 * @param first
	 * @param last
	 */
	public void setNavigationImage(String path, final String pre, final String next, final String first, final String last) {
		path_ = path;
		preImgPath = pre;
		nextImgPath = next;
		
		firstImgPath = first;
		lastImgPath = last;
		
	}
	
	public void setTotalCount(int totalCount) {
		// currentPage_ is not re-clamped against the new page count.
		totalRowCount_ = totalCount;
	}

	private void setCurrentPage(int currentPage) {
		// With zero pages the page is kept as given, as are values below 1.
		if (currentPage > getTotalPageCount() && getTotalPageCount() != 0) currentPage_ = getTotalPageCount();
		else currentPage_ = currentPage;
	}

	public int getTotalPageCount() { // 전체 페이지 수
		// Ceiling division: 657 rows at 10 per page gives 65 full pages plus one for the 7 left
		// over, so 66; 0 rows gives 0, and a pageSize of 0 throws ArithmeticException.
		if (totalRowCount_ % pageSize == 0) {
			return (totalRowCount_ / pageSize);
		} else {
			return (totalRowCount_ / pageSize) + 1;
		}
	}

	public int getPageGroup() { // 현재 페이지 그룹 위치
		// Page 3 with scale 10 gives (2/10)+1 = 1; page 23 gives (22/10)+1 = 3.
		return (((currentPage_ - 1) / groupScale) + 1);
	}

	public int getPageGroupCount() { // 전체 페이지 그룹의 수
		// 66 pages gives (65/10)+1 = 7; with 0 pages, -1/10 truncates to 0, so it still returns 1.
		return (((getTotalPageCount() - 1) / groupScale) + 1);
	}

	public int getPageGroupStart() { // 페이지 그룹의 시작
		// Group 3 with scale 10 starts at page 21.
		return (getPageGroup() - 1) * groupScale + 1;
	}
	
	public int getPageGroupEnd() { // 페이지 그룹의 끝
		// Capped at the last page: group 7 of 66 pages runs 61 to 70, so 66 is returned. Renderers
		// compare this with getTotalPageCount to tell whether a later group exists.
		int end = getPageGroupStart() + groupScale - 1;

		if (end > getTotalPageCount()) return getTotalPageCount();
		else return end;
	}
	
	public int getStartRowNumber() { // 시작 ROW NUMBER
		// Rows are one-based: page 3 at 10 per page starts at row 21.
		return (currentPage_ - 1) * pageSize + 1;
	}

	public int getEndRowNumber() { // 끝 ROW NUMBER
		int end = getStartRowNumber() + pageSize - 1;

		// With no total known the uncapped end is returned; otherwise page 66 of 657 rows runs 651
		// to 660 and is cut to 657.
		if (totalRowCount_ == 0) {
			return end;
		} else if (end > totalRowCount_) {
			return totalRowCount_;
		} else {
			return end;
		}
	}

	/**
	 * encoding 을 지정한다. 단, 기본값은 UTF-8 이다.
	 * 
	 * @param encoding
	 */
	public void setEncoding( String encoding ) {
		// Read by the setParams and setParam overloads that take no encoding, so it must be set
		// before those calls.
		this.encoding = encoding;
	}
	
	/**
	 * @throws UnsupportedEncodingException
	 */
	public String setParams(String[] paramName, String[] paramValue, String encoding) throws UnsupportedEncodingException {
		String str = "";
		// Each value is URL-encoded but names are not; paramValue must have at least as many
		// elements as paramName. Names a, b, c with values 1, 2, 3 give &a=1&b=2&c=3.
		for (int i = 0; i < paramName.length; ++i) {
			str = str + "&" + paramName[i] + "=" + URLEncoder.encode(paramValue[i], encoding);
		}
		// Replaces any text added earlier by setParam.
		param_ = str;
		return param_;
	}
	
	/**
	 * @throws UnsupportedEncodingException
	 */
	public String setParams(String[] paramName, String[] paramValue) throws UnsupportedEncodingException {
		// toPostString reads these stored arrays; the three-argument overload does not store them.
		this.paramName = paramName;
		this.paramValue = paramValue;
		return this.setParams(paramName, paramValue, encoding);
	}

	/**
	 * 파라미터 하나를 덧붙인다.
	 * @param key
	 * @param value
	 * @param encoding
	 * @throws UnsupportedEncodingException
	 */
	public void setParam(final String key, final String value, String encoding) throws UnsupportedEncodingException {
		// Appends, so a later setParams call discards it.
		param_ += "&" + key + "=" + URLEncoder.encode(value, encoding);
	}

	/**
	 * @throws UnsupportedEncodingException
	 */
	public void setParam(final String key, final String value) throws UnsupportedEncodingException {
		this.setParam(key, value, encoding);
	}

	// HTML 속성 값에 넣기 위해 특수문자를 escape 한다.
	private static String escapeHtml(String value) {
		// Null stays null; the callers' StringBuffer.append then writes it as the text null, as
		// happens for path_ with the constructors that take no path.
		if (value == null) return null;
		// Escapes the five characters that can close a quoted attribute or open markup, so the
		// result fits both single- and double-quoted attributes.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * <form method='POST'> 와 hidden 파라미터를 포함한 navigation 을 만든다.
	 * setParams(String[], String[]) 로 파라미터를 먼저 지정해야 한다.
	 * @return
	 */
	public String toPostString() {
		String nav = "";
		
		// No rows means no navigation at all, not even the script.
		if (getTotalPageCount() == 0) return "";
		
		// The script stores the chosen page in the form's currentPage hidden input and submits;
		// every link below calls it.
		nav += "<script>function fnNavigate(param){document.pageNavigator.currentPage.value=param;document.pageNavigator.submit();}</script>";

		nav += "<form name='pageNavigator' method='POST' action='" + escapeHtml(pageName_) + "'>";
		nav += "<input type='hidden' name='currentPage'>";
		// Throws NullPointerException unless the two-argument setParams ran first.
		for ( int i=0; i<paramName.length; i++ ) {
			nav += "<input type='hidden' name='" + escapeHtml(paramName[i]) + "' value='"+escapeHtml(paramValue[i])+"'>";
		}
		nav += "<table width=\"720\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\"><tr><td width=\"279\"><div align=\"right\">";

		// In the first group the previous image is shown without a link.
		if (1 == getPageGroupStart()) {
			nav = new StringBuffer(nav).append( "<img src=\"").append( escapeHtml(path_) ).append( escapeHtml(preImgPath) ).append( "\" width=\"17\" border=\"0\" height=\"17\">" ).toString();
		} else {
			// Previous goes to the last page of the preceding group, for example page 20 from the
			// group 21 to 30.
			nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(").append((getPageGroupStart() - 1)).append(") \"><img src=\"").append(escapeHtml(path_)).append(escapeHtml(preImgPath)).append("\" border=\"0\" width=\"17\" height=\"17\"></a>").toString();
		}
		nav = new StringBuffer(nav).append("</div></td><td width=\"170\"><div align=\"center\" class=\"unnamed15\">").toString();

		for (int i = getPageGroupStart(); i <= getPageGroupEnd(); i++) {
			// The current page is wrapped in strong, and an extra space follows when it is the
			// group's last page.
			if (i == currentPage_) {
				nav = new StringBuffer(nav).append("<strong><span class=\"unnamed14\"><a href=\"javascript:fnNavigate(").append(i).append(") \">").append(i).append("</a></span></strong> ").toString();
				if (i == getPageGroupEnd()) nav = new StringBuffer(nav).append(" ").toString();
			} else {
				nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(").append(i).append(") \">").append(i).append("</a> ").toString();
			}
		}
		nav = new StringBuffer(nav).append("</div></td><td width=\"251\">").toString();
		// In the last group the next image has no link; otherwise it jumps to the first page of
		// the next group.
		if (getTotalPageCount() == getPageGroupEnd()) {
			nav = new StringBuffer(nav).append("<img src=\"").append(escapeHtml(path_)).append(escapeHtml(nextImgPath)).append("\" border=\"0\" width=\"17\" height=\"17\">").toString();
		} else {
			nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(").append((getPageGroupEnd() + 1)).append(") \"><img src=\"").append(escapeHtml(path_)).append(escapeHtml(nextImgPath)).append("\" border=\"0\" width=\"17\" height=\"17\"></a>").toString();
		}
		nav = new StringBuffer(nav).append("</td></tr></table>").toString();

		return nav;
	}
	
	/**
	 * form 없이 POST 방식 navigation 을 만든다. 'pageNavigator' form 은 호출하는 쪽 페이지에 있어야 한다.
	 * @return
	 */
	public String toPostNOFormString() {
		String nav = "";
		
		if (getTotalPageCount() == 0) return "";
		
		// Refers to document.pageNavigator.currentPage, so the calling page's form must have that
		// name and a field named currentPage.
		nav += "<script>function fnNavigate(param){document.pageNavigator.currentPage.value=param;document.pageNavigator.submit();}</script>";
		nav += "<table width=100% border=\"0\" cellspacing=\"2\" cellpadding=\"2\"><tr height=\"30\" align=center valign=middle><td align=center><div>";
		
		//첫 페이지 그룹에서는 처음, 이전 이미지를 보여주지 않는다.
		if (1 != getPageGroupStart()) {
			// First always targets page 1, and previous targets the page before this group's
			// start.
			nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(1) \"><img src=\"").append(escapeHtml(path_)).append(escapeHtml(firstImgPath)).append("\" border=\"0\"></a>").toString();
			nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(").append((getPageGroupStart() - 1)).append(") \"><img src=\"").append(escapeHtml(path_)).append(escapeHtml(preImgPath)).append("\" border=\"0\"></a>&nbsp;&nbsp;").toString();
		}

		for (int i = getPageGroupStart(); i <= getPageGroupEnd(); i++) {
			if (i == currentPage_) {
				nav = new StringBuffer(nav).append("<strong><span><a href=\"javascript:fnNavigate(").append(i).append(") \">").append(i).append("</a>&nbsp;&nbsp;</span></strong>").toString();
				if (i == getPageGroupEnd()) nav = new StringBuffer(nav).append(" ").toString();
			} else {
				nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(").append(i).append(") \">").append(i).append("</a>&nbsp;&nbsp;").toString();
			}
		}
		//마지막 페이지 그룹에서는 다음, 끝 이미지를 보여주지 않는다.
		if (getTotalPageCount() != getPageGroupEnd()) {
			nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(").append((getPageGroupEnd() + 1)).append(") \"><img src=\"").append(escapeHtml(path_)).append(escapeHtml(nextImgPath)).append("\" border=\"0\" ></a>").toString();
			// Last targets the final page computed from the row count.
			nav = new StringBuffer(nav).append("<a href=\"javascript:fnNavigate(").append( getTotalPageCount()).append(") \"><img src=\"").append(escapeHtml(path_)).append(escapeHtml(lastImgPath)).append("\" border=\"0\"></a>").toString();
		}
		nav = new StringBuffer(nav).append("</td></tr></table>").toString();
		
		return nav;
	}

	public String toString() {
		String nav = "";
		
		if (getTotalPageCount() == 0) return "";

		nav = "<table width=\"720\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\"><tr><td width=\"279\"><div align=\"right\">";

		if (1 == getPageGroupStart()) {
			// Image names are fixed under path_ here, ignoring the images set by
			// setNavigationImage.
			nav = new StringBuffer(nav).append("<img src=\"").append(escapeHtml(path_)).append("image/pre.gif\" width=\"17\" border=\"0\" height=\"17\">").toString();
		} else {
			// param_ already begins with &, so it joins the query after currentPage; escaping
			// turns each & into &amp; inside the attribute.
			nav = new StringBuffer(nav).append("<a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append((getPageGroupStart() - 1)).append(escapeHtml(param_)).append("\"><img src=\"").append(escapeHtml(path_)).append("image/pre.gif\" border=\"0\" width=\"17\" height=\"17\"></a>").toString();
		}
		nav = new StringBuffer(nav).append("</div></td><td width=\"170\"><div align=\"center\" class=\"unnamed15\">").toString();

		for (int i = getPageGroupStart(); i <= getPageGroupEnd(); i++) {
			if (i == currentPage_) {
				nav = new StringBuffer(nav).append("<strong><span class=\"unnamed14\"><a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append(i).append(escapeHtml(param_)).append("\">").append(i).append("</a></span></strong> ").toString();
				if (i == getPageGroupEnd()) nav = new StringBuffer(nav).append(" ").toString();
			} else {
				nav = new StringBuffer(nav).append("<a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append(i).append(escapeHtml(param_)).append("\">").append(i).append("</a> ").toString();
			}
		}
		nav = new StringBuffer(nav).append("</div></td><td width=\"251\">").toString();
		if (getTotalPageCount() == getPageGroupEnd()) {
			nav = new StringBuffer(nav).append("<img src=\"").append(escapeHtml(path_)).append("image/next.gif\" border=\"0\" width=\"17\" height=\"17\">").toString();
		} else {
			nav = new StringBuffer(nav).append("<a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append((getPageGroupEnd() + 1)).append(escapeHtml(param_)).append("\"><img src=\"").append(escapeHtml(path_)).append("image/next.gif\" border=\"0\" width=\"17\" height=\"17\"></a>").toString();
		}
		nav = new StringBuffer(nav).append("</td></tr></table>").toString();

		return nav;
	}
	
	/**
	 * Same layout and links as toString, with < and > text in place of images.
	 */
	public String textNavigation(){
		
		String nav = "";
		
		if (getTotalPageCount() == 0) return "";
		
		nav = "<table width=\"720\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\"><tr><td width=\"279\"><div align=\"right\">";
		
		if (1 == getPageGroupStart()) {
			nav = new StringBuffer(nav).append("<b><</b>").toString();
		} else {
			nav = new StringBuffer(nav).append("<a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append((getPageGroupStart() - 1)).append(escapeHtml(param_)).append("\"><b><</b></a>").toString();
		}
		nav = new StringBuffer(nav).append("</div></td><td width=\"170\"><div align=\"center\" class=\"unnamed15\">").toString();

		for (int i = getPageGroupStart(); i <= getPageGroupEnd(); i++) {
			if (i == currentPage_) {
				nav = new StringBuffer(nav).append("<strong><span class=\"unnamed14\"><a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append(i).append(escapeHtml(param_)).append("\">").append(i).append("</a></span></strong> ").toString();
				if (i == getPageGroupEnd()) nav = new StringBuffer(nav).append(" ").toString();
			} else {
				nav = new StringBuffer(nav).append("<a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append(i).append(escapeHtml(param_)).append("\">").append(i).append("</a> ").toString();
			}
		}
		nav = new StringBuffer(nav).append("</div></td><td width=\"251\">").toString();
		if (getTotalPageCount() == getPageGroupEnd()) {
			nav = new StringBuffer(nav).append("<b>></b>").toString();
		} else {
			nav = new StringBuffer(nav).append("<a href=\"").append(escapeHtml(pageName_)).append("?currentPage=").append((getPageGroupEnd() + 1)).append(escapeHtml(param_)).append("\"><b>></b></a>").toString();
		}
		nav = new StringBuffer(nav).append("</td></tr></table>").toString();
		
		return nav;
	}

	
	/**
	 * 테스트 모듈 메서드	 
	 */
	static public void main( String[] args ) {
		
		// this(totalRowCount, currentPage, pageName, imagePath)
		PageNavigator page = new PageNavigator( 657, 3, "b.jsp", "/home/demo/" );
		// 657 rows and page 3 give 66 pages, links 1 to 10 and a next link to page 11.
		System.out.println(page.toString() );
		
		System.out.println(page.toPostNOFormString());
		
		try 
		{
			// Must precede toPostString, which reads the stored arrays.
			page.setParams( new String[]{"a", "b", "c"}, new String[]{"1", "2", "3"} );
		}
		catch ( UnsupportedEncodingException e ) 
		{
			e.printStackTrace();
		}
		System.out.println(page.toPostString());
	}	
}
