/*
 * Builds a page-navigation bar whose links submit a POST form instead of carrying the page in a
 * URL. printNavigation first writes a script function that stores the chosen page in the form's
 * hidden CURRENT input and submits the form. It then writes a form posting to baseUrl with one
 * hidden input per non-empty arg. After that come first, previous, numbered, next and last links
 * that call the function, using the same page arithmetic as PageNavigator. getStartNum and
 * getEndNum give zero-based row bounds and return 0 on invalid input.
 */
package com.seldatix.ir.client.util;

public class PostPageNavigator {

	protected static String HREF = "<a href=\"";
	protected static String HREF_CLOSE = "\">";
	protected static String A_CLOSE = "</a>";
	
	/**
	 * CURRENT, FUNCTION_NAME and FORM_ID name the hidden input, the script function and the form
	 * in the generated markup. They are public and non-final, so changing one changes every later
	 * bar.
	 */
	public static String CURRENT = "currentPage";
	public static String FUNCTION_NAME = "fnClickPageNavigation";
	public static String FORM_ID = "pageNavigationFormId";
	
	protected static String NBSP = "&nbsp;";

	/**
	 * preTag and postTag wrap each linked number, and preCurrTag and postCurrTag wrap the current
	 * page; these and the first, prev, next and end labels are appended unescaped. args must not
	 * be null, values must be at least as long as args, and perPage and navSize must be non-zero.
	 */
	public static String printNavigation(String baseUrl, String[] args, String[] values, int totalSize, int currentPage, int perPage, int navSize, String prev, String next, String first, String end, String preTag, String postTag, String preCurrTag, String postCurrTag) {
		StringBuffer buf = new StringBuffer();
		baseUrl = escapeHtml(baseUrl);
		args = escapeHtml(args);
		values = escapeHtml(values);
		
		//계산
		int pageEndNum = totalSize%perPage == 0 ? totalSize/perPage : totalSize/perPage +1;
		int pageStartNum = currentPage == 1 ? 1 : (currentPage - 1)/navSize * navSize + 1;
		
		int realNavSize = (pageEndNum%navSize) <= navSize &&  (pageEndNum -  (pageStartNum - 1)/navSize * navSize) < navSize ? pageEndNum%navSize : navSize;
		
		buf.append("<center>");
		
		// The generated function takes one parameter named by CURRENT, copies it into the form
		// input of the same name, and submits the form, so each link only has to pass a page
		// number.
		buf.append("\n<script language=\"JavaScript\">\n");
		buf.append("<!--\n");
		buf.append("function ");
		buf.append(FUNCTION_NAME);
		buf.append("(");
		buf.append(CURRENT);
		buf.append("){\n");
		buf.append("document.getElementById(\"");
		buf.append(FORM_ID);
		buf.append("\").");
		buf.append(CURRENT);
		buf.append(".value=");
		buf.append(CURRENT);
		buf.append(";\n");
		buf.append("document.getElementById(\"");
		buf.append(FORM_ID);
		buf.append("\").submit();\n}\n");
		buf.append("//-->\n");
		buf.append("</script>\n");

		buf.append("<form id=\"");
		buf.append(FORM_ID);
		buf.append("\" method=\"post\" action=\"");
		buf.append(baseUrl);
		buf.append("\">\n");
		buf.append("<input type=\"hidden\" name=\"");
		buf.append(CURRENT);
		buf.append("\" value=\"\" />\n");

		// Args that are null or empty are skipped together with their values, so no hidden input
		// gets an empty name.
		for(int j = 0; j < args.length; j++){
			if(args[j] != null && !args[j].equals("")){
				buf.append("<input type=\"hidden\" name=\"");
				buf.append(args[j]);
				buf.append("\" value=\"");
				buf.append(values[j]);
				buf.append("\" />\n");
			}
		}
		buf.append("</form>\n");
		
		// first
		if (currentPage == 1) {
			buf.append(first);
			buf.append(NBSP);
		} else {
			buf.append(HREF);
			buf.append("javascript:");
			buf.append(FUNCTION_NAME);
			buf.append("('1'");
			buf.append(");");
			buf.append(HREF_CLOSE);
			buf.append(first);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}
		
		// prev
		if (pageStartNum == 1) {
			buf.append(prev);
			buf.append(NBSP);
		} else {
			buf.append(HREF);
			buf.append("javascript:");
			buf.append(FUNCTION_NAME);
			buf.append("('");
			buf.append(pageStartNum - 1);
			buf.append("'");
			buf.append(");");
			buf.append(HREF_CLOSE);
			buf.append(prev);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}
		
		for (int i = 0; i < realNavSize; ++i) {
			// 간격
			if (i + pageStartNum <  10) {
				buf.append(NBSP);
			}
			
			// The current page uses preCurrTag and postCurrTag without a link; every other number
			// is wrapped in preTag and postTag inside a link that submits that page.
			if (i + pageStartNum == currentPage) {
				buf.append(preCurrTag);
				buf.append(i + pageStartNum);
				buf.append(postCurrTag);
			} else {
				buf.append(HREF);
				buf.append("javascript:");
				buf.append(FUNCTION_NAME);
				buf.append("('");
				buf.append(i + pageStartNum);
				buf.append("'");
				buf.append(");");
				buf.append(HREF_CLOSE);
				buf.append(preTag);
				buf.append(i + pageStartNum);
				buf.append(postTag);
				buf.append(A_CLOSE);
			}
			
			buf.append(NBSP);
		}
		
		// next
		if ((navSize * ((currentPage - 1) / navSize) + navSize) < pageEndNum && currentPage <= (pageEndNum - (pageEndNum % navSize)) && pageEndNum >= navSize) {
			buf.append(HREF);
			buf.append("javascript:");
			buf.append(FUNCTION_NAME);
			buf.append("('");
			buf.append(pageStartNum + navSize);
			buf.append("'");
			buf.append(");");
			buf.append(HREF_CLOSE);
			buf.append(next);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		} else {
			buf.append(next);
			buf.append(NBSP);
		}
		
		// end
		if (currentPage == pageEndNum) {
			buf.append(end);
			buf.append(NBSP);
		} else {
			buf.append(HREF);
			buf.append("javascript:");
			buf.append(FUNCTION_NAME);
			buf.append("('");
			buf.append(pageEndNum);
			buf.append("'");
			buf.append(");");
			buf.append(HREF_CLOSE);
			buf.append(end);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}

		buf.append("</center>");
		
		return buf.toString();
	}

	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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

	private static String[] escapeHtml(String[] arr) {
		if (arr == null) {
			return null;
		}
		String[] out = new String[arr.length];
		for (int i = 0; i < arr.length; i++) {
			out[i] = escapeHtml(arr[i]);
		}
		return out;
	}

	/**
	 * Returns perPage*(currentPage-1), 225 for page 16 at 15 per page, and returns 0 for invalid
	 * or out-of-range input.
	 */
	public static int getStartNum(int totalSize, int currentPage, int perPage) {
		if(totalSize > 0 && currentPage >= 1 && perPage > 0){
			int maxPageNum = (totalSize/perPage) + (totalSize%perPage != 0 ? 1 : 0);
			if(maxPageNum < currentPage){
				return 0;
			}else{
				return perPage*(currentPage - 1);
			}
		}else{
			return 0;
		}
	}
	
	/**
	 * Returns the last row index, clamped to totalsize - 1; page 16 at 15 per page gives 239, and
	 * invalid input gives 0.
	 */
	public static int getEndNum(int totalsize, int currentPage, int perPage) {
		if(totalsize > 0 && currentPage >= 1 && perPage > 0){
			int maxPageNum = (totalsize/perPage) + (totalsize%perPage != 0 ? 1 : 0);
			if(maxPageNum < currentPage){
				return 0;
			}else{
				int end = perPage*(currentPage) - 1;
				if( (totalsize - 1) < end ){
					return totalsize - 1 ;
				}else{
					return end;
				}
			}
		}else{
			return 0;
		}
	}

	
	/**
	 * Prints 225 and 239 for page 16 of 569 rows at 15 per page, then prints the bar with blue
	 * tags on linked numbers and red bold tags on the current page.
	 */
	public static void main(String[] args) {
		int totalSize = 569; // 실제 검색 총 건수
		int currentPage = 16; // 현재 선택된 페이지
		int perPage = 15; // 한 페이지에 보여질 검색 결과 row 수 
		int navSize = 10; // 페이지 네비게이션의 단위

		String navigation = printNavigation("b.jsp",
				new String[]{"a","b","c"},
				new String[]{"1","2","사람"},
			totalSize,currentPage,perPage,navSize,"＜", "＞", "≪","≫", "<font color='blue'>","</font>", "<b><font color='red'>", "</font></b>");

		System.out.println(getStartNum(totalSize,currentPage,perPage));
		System.out.println(getEndNum(totalSize,currentPage,perPage));

		System.out.println(navigation);
		
	}
}
