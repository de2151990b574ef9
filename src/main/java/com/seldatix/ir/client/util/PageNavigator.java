/*
 * Builds HTML page-navigation bars for paged result lists and computes the row range shown on a
 * page. Each printNavigation variant first HTML-escapes the base URL and query parts. It then
 * derives the last page, the first page of the block holding the current page, and how many page
 * numbers to show. Finally it appends first, previous, numbered, next and last items in that
 * order, each link repeating the same query string and ending in currentPage=N. getStartNum and
 * getEndNum give the zero-based first and last row indices of a page, or -1 on invalid input.
 */
package com.seldatix.ir.client.util;

import java.io.FileWriter;
import java.io.IOException;

public class PageNavigator {

	private static String HREF = "<a href=\"";
	private static String HREF_CLOSE = "\">";
	private static String A_CLOSE = "</a>";
	
	/**
	 * Query key that carries the target page number; it is public and non-final, so a change made
	 * by any caller affects every later bar.
	 */
	public static String CURRENT = "currentPage=";
	
	/**
	 * NBSP follows every item of the bar, linked or not, so items stay separated.
	 */
	private static String NBSP = "&nbsp;";
	private static String B_OPEN = "<b>";
	private static String B_CLOSE = "</b>";
	
	/**
	 * Renders the bar inside a center element. args and values are parallel arrays: args must not
	 * be null and values must be at least as long as args. perPage and navSize must be non-zero,
	 * because the arithmetic divides by both. The first, prev, next and end labels are appended
	 * unescaped; when a target is unavailable, the label is written as plain text instead of a
	 * link.
	 */
	public static String printNavigation(String baseUrl, String[] args, String[] values, int totalSize, int currentPage, int perPage, int navSize, String prev, String next, String first, String end) {
		StringBuffer buf = new StringBuffer();
		// Escaping writes quotes, ampersands and angle brackets as entities, so such a character
		// inside the URL or query parts does not end the href attribute.
		baseUrl = escapeHtml(baseUrl);
		args = escapeHtml(args);
		values = escapeHtml(values);
		
		//계산
		int pageEndNum = totalSize%perPage == 0 ? totalSize/perPage : totalSize/perPage +1;
		// pageEndNum above is the page count rounded up: 569 rows at 10 per page gives 57.
		// pageStartNum is the first page of the block that holds currentPage: with navSize 10,
		// page 16 gives 15/10*10+1 = 11.
		int pageStartNum = currentPage == 1 ? 1 : (currentPage - 1)/navSize * navSize + 1;
		
		// Number of page links in this block. For positive navSize the first test always holds,
		// and (pageStartNum - 1)/navSize*navSize equals pageStartNum - 1. So the full navSize is
		// used unless fewer pages remain, in which case the remainder is used: 38 pages, navSize
		// 10 and start 31 give 38 - 30 = 8 < 10, so 38 % 10 = 8 links, pages 31 to 38.
		int realNavSize = (pageEndNum%navSize) <= navSize &&  (pageEndNum -  (pageStartNum - 1)/navSize * navSize) < navSize ? pageEndNum%navSize : navSize;
		
		buf.append("<center>");
//		page navigation start
		
//		first
		if (currentPage != 1) {
		    // The first item targets page 1 and is a link only when another page is current.
		    buf.append(HREF);
		    buf.append(baseUrl);
		    buf.append('?');
			// Each arg is written as arg=value& so that CURRENT can follow directly; args {q} with
			// values {x} gives an href ending in ?q=x&currentPage=1.
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);			    
			    buf.append('&');
			}
		    buf.append(CURRENT);		    
	    	buf.append(1);
		    buf.append(HREF_CLOSE);  
	    	buf.append(first);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(first);
			buf.append(NBSP);
		}

//		prev
		if (pageStartNum != 1) {
		    // Previous jumps to the last page of the preceding block, pageStartNum - 1 (10 when
		    // the block starts at 11), and is a link only when a preceding block exists.
		    buf.append(HREF); 
		    buf.append(baseUrl);
		    buf.append('?');
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);			    
			    buf.append('&');
			}
		    buf.append(CURRENT);		    
	    	buf.append(pageStartNum - 1);
		    buf.append(HREF_CLOSE);  
	    	buf.append(prev);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(prev);
			buf.append(NBSP);
		}

//		page
		for (int i = 0; i < realNavSize ; i++) {
			// One extra NBSP goes before page numbers below 10, padding single-digit numbers.
			if(i+pageStartNum < 10){
				buf.append(NBSP);
			}
			// The current page is shown in bold with no link; every other number links to its own
			// page.
			if (i + pageStartNum != currentPage) {
			    buf.append(HREF); 
			    buf.append(baseUrl);
			    buf.append('?');
				for (int j = 0; j < args.length; j++) {
				    buf.append(args[j]);			    
				    buf.append('=');
				    buf.append(values[j]);			    
				    buf.append('&');
				}
			    buf.append(CURRENT);
		    	buf.append(i + pageStartNum );
			    buf.append(HREF_CLOSE);  
		    	buf.append(i + pageStartNum );
				buf.append(A_CLOSE);
			}else {
				//현재페이지에는 링크빼고 표시
				buf.append(B_OPEN);
		    	buf.append(i + pageStartNum );
		    	buf.append(B_CLOSE);
			}
			buf.append(NBSP);
		}
		
//		next
		if (navSize * ((currentPage - 1)/ navSize) + navSize < pageEndNum && currentPage <= pageEndNum - (pageEndNum%navSize) && pageEndNum >= navSize) {
		    buf.append(HREF); 
		    buf.append(baseUrl);
		    buf.append('?');
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);			    
			    buf.append('&');
			}
		    buf.append(CURRENT);
	    	buf.append(pageStartNum + navSize);
		    buf.append(HREF_CLOSE); 
		    buf.append(next);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(next);
			buf.append(NBSP);
		}
		
//		end
		if (currentPage != pageEndNum) {
		    // The last item targets pageEndNum and is plain text when that page is current.
		    buf.append(HREF); 
		    buf.append(baseUrl);
		    buf.append('?');
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);
			    buf.append('&');	    
			}
		    buf.append(CURRENT);		    
	    	buf.append(pageEndNum);
		    buf.append(HREF_CLOSE);  
	    	buf.append(end);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(end);
			buf.append(NBSP);
		}
		buf.append("</center>");
//		page navigation end

		return buf.toString();
	}
	
	/**
	 * Produces the same bar as the first overload. In every href it also adds option=v& for each
	 * element of optionValues after the fixed args, so one key can carry several values; a null
	 * optionValues adds nothing.
	 */
	public static String printNavigation(String baseUrl, String[] args, String[] values, int totalSize, int currentPage, int perPage, int navSize, String prev, String next, String first, String end, String option, String[] optionValues) {
		StringBuffer buf = new StringBuffer();
		baseUrl = escapeHtml(baseUrl);
		args = escapeHtml(args);
		values = escapeHtml(values);
		option = escapeHtml(option);
		optionValues = escapeHtml(optionValues);
		
		//계산
		int pageEndNum = totalSize%perPage == 0 ? totalSize/perPage : totalSize/perPage +1;
		int pageStartNum = currentPage == 1 ? 1 : (currentPage - 1)/navSize * navSize + 1;
		
		int realNavSize = (pageEndNum%navSize) <= navSize &&  (pageEndNum -  (pageStartNum - 1)/navSize * navSize) < navSize ? pageEndNum%navSize : navSize;
		
		buf.append("<center>");
//		page navigation start
		
//		first
		if (currentPage != 1) {
		    buf.append(HREF);
		    buf.append(baseUrl);
		    buf.append('?');
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);			    
			    buf.append('&');
			}
			if(optionValues != null){
				for (int j = 0; j < optionValues.length; j++) {
					buf.append(option);
				    buf.append('=');
				    buf.append(optionValues[j]);
				    buf.append('&');
				}
			}
		    buf.append(CURRENT);		    
	    	buf.append(1);
		    buf.append(HREF_CLOSE);  
	    	buf.append(first);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(first);
			buf.append(NBSP);
		}

//		prev
		if (pageStartNum != 1) {
		    buf.append(HREF); 
		    buf.append(baseUrl);
		    buf.append('?');
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);			    
			    buf.append('&');
			}
			if(optionValues != null){
				for (int j = 0; j < optionValues.length; j++) {
					buf.append(option);
				    buf.append('=');
				    buf.append(optionValues[j]);
				    buf.append('&');
				}
			}
		    buf.append(CURRENT);		    
	    	buf.append(pageStartNum - 1);
		    buf.append(HREF_CLOSE);  
	    	buf.append(prev);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(prev);
			buf.append(NBSP);
		}

//		page
		for (int i = 0; i < realNavSize ; i++) {
			if(i+pageStartNum < 10){
				buf.append(NBSP);
			}
			if (i + pageStartNum != currentPage) {
			    buf.append(HREF); 
			    buf.append(baseUrl);
			    buf.append('?');
				for (int j = 0; j < args.length; j++) {
				    buf.append(args[j]);			    
				    buf.append('=');
				    buf.append(values[j]);			    
				    buf.append('&');
				}
				if(optionValues != null){
					for (int j = 0; j < optionValues.length; j++) {
						buf.append(option);
					    buf.append('=');
					    buf.append(optionValues[j]);
					    buf.append('&');
					}
				}
			    buf.append(CURRENT);
		    	buf.append(i + pageStartNum );
			    buf.append(HREF_CLOSE);  
		    	buf.append(i + pageStartNum );
				buf.append(A_CLOSE);
			}else {
				//현재페이지에는 링크빼고 표시
				buf.append(B_OPEN);
		    	buf.append(i + pageStartNum );
		    	buf.append(B_CLOSE);
			}
			buf.append(NBSP);
		}
		
//		next
		if (navSize * ((currentPage - 1)/ navSize) + navSize < pageEndNum && currentPage <= pageEndNum - (pageEndNum%navSize) && pageEndNum >= navSize) {
		    buf.append(HREF); 
		    buf.append(baseUrl);
		    buf.append('?');
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);			    
			    buf.append('&');
			}
			if(optionValues != null){
				for (int j = 0; j < optionValues.length; j++) {
					buf.append(option);
				    buf.append('=');
				    buf.append(optionValues[j]);
				    buf.append('&');
				}
			}
		    buf.append(CURRENT);
	    	buf.append(pageStartNum + navSize);
		    buf.append(HREF_CLOSE); 
		    buf.append(next);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(next);
			buf.append(NBSP);
		}
		
//		end
		if (currentPage != pageEndNum) {
		    buf.append(HREF); 
		    buf.append(baseUrl);
		    buf.append('?');
			for (int j = 0; j < args.length; j++) {
			    buf.append(args[j]);			    
			    buf.append('=');
			    buf.append(values[j]);
			    buf.append('&');	    
			}
			if(optionValues != null){
				for (int j = 0; j < optionValues.length; j++) {
					buf.append(option);
				    buf.append('=');
				    buf.append(optionValues[j]);
				    buf.append('&');
				}
			}
		    buf.append(CURRENT);		    
	    	buf.append(pageEndNum);
		    buf.append(HREF_CLOSE);  
	    	buf.append(end);
			buf.append(A_CLOSE);
			buf.append(NBSP);
		}else {
			buf.append(end);
			buf.append(NBSP);
		}
		buf.append("</center>");
//		page navigation end

		return buf.toString();
	}


	/**
	 * Produces the same bar as the first overload but ends after the next item; no last-page link
	 * or label is written.
	 */
	public static String printNavigationBroker(String baseUrl, String[] args, String[] values, int totalSize, int currentPage, int perPage, int navSize, String prev, String next, String first, String end) {
			StringBuffer buf = new StringBuffer();
			baseUrl = escapeHtml(baseUrl);
			args = escapeHtml(args);
			values = escapeHtml(values);
			
			//계산
			int pageEndNum = totalSize%perPage == 0 ? totalSize/perPage : totalSize/perPage +1;
			int pageStartNum = currentPage == 1 ? 1 : (currentPage - 1)/navSize * navSize + 1;
			
			int realNavSize = (pageEndNum%navSize) <= navSize &&  (pageEndNum -  (pageStartNum - 1)/navSize * navSize) < navSize ? pageEndNum%navSize : navSize;
			
			buf.append("<center>");
	//		page navigation start
			
	//		first
			if (currentPage != 1) {
			    buf.append(HREF);
			    buf.append(baseUrl);
			    buf.append('?');
				for (int j = 0; j < args.length; j++) {
				    buf.append(args[j]);			    
				    buf.append('=');
				    buf.append(values[j]);			    
				    buf.append('&');
				}
			    buf.append(CURRENT);		    
		    	buf.append(1);
			    buf.append(HREF_CLOSE);  
		    	buf.append(first);
				buf.append(A_CLOSE);
				buf.append(NBSP);
			}else {
				buf.append(first);
				buf.append(NBSP);
			}

	//		prev
			if (pageStartNum != 1) {
			    buf.append(HREF); 
			    buf.append(baseUrl);
			    buf.append('?');
				for (int j = 0; j < args.length; j++) {
				    buf.append(args[j]);			    
				    buf.append('=');
				    buf.append(values[j]);			    
				    buf.append('&');
				}
			    buf.append(CURRENT);		    
		    	buf.append(pageStartNum - 1);
			    buf.append(HREF_CLOSE);  
		    	buf.append(prev);
				buf.append(A_CLOSE);
				buf.append(NBSP);
			}else {
				buf.append(prev);
				buf.append(NBSP);
			}

	//		page
			for (int i = 0; i < realNavSize ; i++) {
				if(i+pageStartNum < 10){
					buf.append(NBSP);
				}
				if (i + pageStartNum != currentPage) {
				    buf.append(HREF); 
				    buf.append(baseUrl);
				    buf.append('?');
					for (int j = 0; j < args.length; j++) {
					    buf.append(args[j]);			    
					    buf.append('=');
					    buf.append(values[j]);			    
					    buf.append('&');
					}
				    buf.append(CURRENT);
			    	buf.append(i + pageStartNum );
				    buf.append(HREF_CLOSE);  
			    	buf.append(i + pageStartNum );
					buf.append(A_CLOSE);
				}else {
					//현재페이지에는 링크빼고 표시
					buf.append(B_OPEN);
			    	buf.append(i + pageStartNum );
			    	buf.append(B_CLOSE);
				}
				buf.append(NBSP);
	
			}
			
	//		next
			if (navSize * ((currentPage - 1)/ navSize) + navSize < pageEndNum && currentPage <= pageEndNum - (pageEndNum%navSize) && pageEndNum >= navSize) {
			    buf.append(HREF); 
			    buf.append(baseUrl);
			    buf.append('?');
				for (int j = 0; j < args.length; j++) {
				    buf.append(args[j]);			    
				    buf.append('=');
				    buf.append(values[j]);			    
				    buf.append('&');
				}
			    buf.append(CURRENT);
		    	buf.append(pageStartNum + navSize);
			    buf.append(HREF_CLOSE); 
			    buf.append(next);
				buf.append(A_CLOSE);
				buf.append(NBSP);
			}else {
				buf.append(next);
				buf.append(NBSP);
			}
			
	
			buf.append("</center>");
	//		page navigation end

			return buf.toString();
		}

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character
	 * unchanged; null stays null.
	 */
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

	/**
	 * Returns a new array of escaped elements and leaves the caller's array unchanged; a null
	 * array or null element stays null.
	 */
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
	 * Returns perPage*(currentPage-1): 569 rows at 10 per page, page 16 gives 150. Returns -1 for
	 * a non-positive size or page size, a page below 1, or a page past the last (page 58 of 57).
	 */
	public static int getStartNum(int totalSize, int currentPage, int perPage) {
		if(totalSize > 0 && currentPage >= 1 && perPage > 0){
			int maxPageNum = (totalSize/perPage) + (totalSize%perPage != 0 ? 1 : 0);
			if(maxPageNum < currentPage){
				return -1;
			}else{
				return perPage*(currentPage - 1);
			}
		}else{
			return -1;
		}
	}
	
	/**
	 * Computes perPage*currentPage - 1 and clamps it to totalSize - 1 for a short final page: page
	 * 16 gives 159, while page 57 computes 569 and is clamped to 568. Invalid input returns -1, as
	 * in getStartNum.
	 */
	public static int getEndNum(int totalSize, int currentPage, int perPage) {
		if(totalSize > 0 && currentPage >= 1 && perPage > 0){
			int maxPageNum = (totalSize/perPage) + (totalSize%perPage != 0 ? 1 : 0);
			if(maxPageNum < currentPage){
				return -1;
			}else{
				int end = perPage*(currentPage) - 1;
				if( (totalSize - 1) < end ){
					return totalSize - 1 ;
				}else{
					return end;
				}
			}
		}else{
			return -1;
		}
	}

	/**
	 * Renders a sample bar with navSize 1, writes it to a local HTML file, then prints the row
	 * range of page 16, 150 and 159.
	 */
	public static void main(String[] args) throws IOException {
		int totalSize = 569; // 실제 검색 총 건수
		int currentPage = 16; // 현재 선택된 페이지
		int perPage = 10; // 한 페이지에 보여질 검색 결과 row 수 
		int navSize = 1; // 페이지 네비게이션의 단위

        FileWriter fw = new FileWriter("c:\\m2s\\navTest.html");
        
        fw.write( printNavigation("http://localhost/jsp/test.jsp",new String[]{},new String[]{},totalSize,currentPage,perPage,navSize,"＜", "＞", "≪","≫") );
        fw.close();

		System.out.println(getStartNum(totalSize,currentPage,perPage));
		System.out.println(getEndNum(totalSize,currentPage,perPage));
	}
	
	
}
