/*
 * Checks one redirect line: it needs four to six fields, the first four within length limits, and
 * an optional fifth and sixth that are "0" or a date that DateUtil accepts.
 */
package com.seldatix.ir.client.dic.checker;

import com.seldatix.ir.util.common.DateUtil;
import com.seldatix.ir.util.common.StringLineReader;

public class RedirectChecker extends DictionaryChecker {

    public RedirectChecker(StringLineReader reader, String delimiter, boolean useErrorComment) {
	super(reader, delimiter, useErrorComment);
    }
    
    /**
     * 한줄 읽은 데이터를 check하는 method
     * 
     * @param line 	한줄 데이터
     * @return 		오류가 없으면 true, 오류가 있으면 false 반환
     */
    public boolean checkFormat (String line) {
	// String.split treats the delimiter as a regular expression and drops trailing empty fields.
	String[] keys = line.split(delimiter);
	
	if (keys.length < 4) return false;
	
	if (keys[0].length() > 50) return false;
	if (keys[1].length() > 255) return false;
	if (keys[2].length() > 4000) return false;
	if (keys[3].length() > 32) return false;
	
	// A line with seven fields is rejected even when its first four fit.
	if (keys.length > 6) return false;
	if (keys.length >= 5) {
	    // The value is trimmed first, so " 0 " passes without a date check.
	    if (!keys[4].trim().equals("0") && !DateUtil.isValidDate(keys[4].trim())) return false;
	}
	if (keys.length == 6) {
	    if (!keys[5].trim().equals("0") && !DateUtil.isValidDate(keys[5].trim())) return false;
	}
	return true;
    }

}
