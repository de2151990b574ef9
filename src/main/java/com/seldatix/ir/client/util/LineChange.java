package com.seldatix.ir.client.util;

public class LineChange {
	
	/**
	 * "abcdef" with 4 gives "abcd..."; strings of at most wantLineLengthParam visible characters
	 * come back unchanged.
	 */
	public static String toDot(String strParam, int wantLineLengthParam) {
		String str = strParam;
		int strLength = toLength(str);
		
		if (strLength > wantLineLengthParam) 
		{			
			str = cuttingString(str, wantLineLengthParam );
			str = new StringBuffer(str).append("...").toString();
		}
		return str;
	}
	
	public static String toHtml(String body) {	
		String result = "";
		int strLength = toLength(body);
		
		int wantLineLengthParam = 65;
		
		// Keeps only the first 400 visible characters; the rest is dropped.
		if (strLength > 400) {
			String [] ttl = cutString(body, 400);
			body = ttl[0];
		}
		String [] strArray = body.split("\\n");       
        
        for( int i = 0; i < strArray.length; i++ ) {       
        	String temp = strArray[i];
        	temp = insertBR( temp ,wantLineLengthParam );
        	strArray[i] = temp;
        	result = new StringBuffer(result).append(strArray[i]).toString();
        }
		
		//뉴라인을 <br>로 변경
		body = (result.replaceAll("\\r\\n","<br>")).replaceAll("\\r","<br>");
		return body;
	}
	
	public static String toHtml(String body, int wantLineLengthParam) {	
		String result = "";
		toLength(body);
		
		String [] strArray = body.split("\\n");       
        
        for( int i = 0; i < strArray.length; i++ ) {       
        	String temp = strArray[i];
        	temp = insertBR( temp ,wantLineLengthParam );
        	strArray[i] = temp;
        	result = new StringBuffer(result).append(strArray[i]).toString();
        }
		
		//뉴라인을 <br>로 변경
		body = result.replaceAll("\\r\\n","<br>").replaceAll("\\n","<br>");
		return body;
	}
	
	/**
	 * For 150 visible characters with a width of 65: head is 2 and tail 20, so three chunks of 65,
	 * 65 and 20 follow each other, each ending in "<BR>". A line shorter than the width becomes a
	 * single chunk, and an empty line gives "".
	 */
	public static String insertBR(String strParam, int wantLineLengthParam ) {
		String line	= "";
		
		String str = strParam;
		String [] ttl = new String[2];
		ttl[0] = "";
		ttl[1] = strParam;
		
		int wantLineLength = wantLineLengthParam;
		int strLength = toLength(strParam);
		
		if (strLength < wantLineLength) {
			wantLineLength = strLength;
		}
		
		int head = 0;
		int tail = 0;
		
		if( strLength != 0 ) {
			head = strLength / wantLineLength;
			tail = strLength % wantLineLength;
		}
		if (tail !=0) {
			head=head+1;
		}
		for( int i = 0 ; i < head; i++) {
			ttl = cutString( ttl[1], wantLineLength );
			line = new StringBuffer(line).append(ttl[0]).append("<BR>").toString();
		} 
		return line;		
	}
	
	public static String[] cutString(String strParam, int cutting) {
		String [] strArray = new String[2];
		
		strArray[0] = cuttingString(strParam, cutting);
		// The remainder starts right after the cut prefix, so both parts joined give the input
		// back.
		strArray[1] = strParam.substring(strArray[0].length(),strParam.length());
		
		return strArray;
	}

	 
    /**
     * Returns the prefix that ends at the cuttingLength-th visible character; "a&lt;b" with 2
     * gives "a&lt;". If an '&' has no ';' after it, the whole string is returned.
     */
    public static String cuttingString(String str, int cuttingLength) {
       
		if (str == null || cuttingLength == 0) {
			return "";
		}

		int count = 0;

		char[] charArray = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if(charArray[i] != '&') {
				
				if (++count == cuttingLength) {
					return str.substring(0, i+1);
				}
				
			} else {
				if(str.indexOf(';',i) == -1) {
					return str;
				}
				do {
					i++;
				} while (charArray[i] != ';');
				
				if (++count == cuttingLength) {
					return str.substring(0, i+1);
				}
			}
		}
		return str;
    }
     
	/**
	 * "x&amp;y" counts 3. An '&' with no later ';' stops the count there, so the rest is not
	 * counted.
	 */
	public static int toLength(String strParam) {
		if (strParam == null) {
			return 0;
		}

		int count = 0;

		char[] charArray = strParam.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] != '&') {
				count++;
			} else {
				if (strParam.indexOf(';', i) == -1) {
					return count;
				}
				do {
					i++;
				} while (charArray[i] != ';');
				count++;
			}
		}
		return count;
	}
}
