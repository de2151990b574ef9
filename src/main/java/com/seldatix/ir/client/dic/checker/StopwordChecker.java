package com.seldatix.ir.client.dic.checker;

import com.seldatix.ir.util.common.StringLineReader;

import java.util.StringTokenizer;

/**
 * 
 * 불용어 사전 check class
 *
 */
public class StopwordChecker extends DictionaryChecker {

    public StopwordChecker(StringLineReader reader, String delimiter, boolean useErrorComment) {
	super(reader, delimiter, useErrorComment);
    }
    
    /**
     * 한줄 읽은 데이터를 check하는 method
     * 
     * @param line 	한줄 데이터
     * @return 		오류가 없으면 true, 오류가 있으면 false 반환
     */
    public boolean checkFormat (String line) {
	// Only the first token is checked; a second token is read and ignored, and later ones are not
	// examined. StringTokenizer treats every character of delimiter as a separator, unlike split
	// in the other checkers.
	StringTokenizer tokens = new StringTokenizer(line, delimiter);
	String keyword = "";
	if (tokens.countTokens() > 1) {
	    keyword = tokens.nextToken();
	    tokens.nextToken();
	} else {
	    keyword = tokens.nextToken();
	}
	
	if (keyword.trim().length() > 50) return false;
	if (hasEmpty(keyword.trim())) return false;
	return true;
    }

}
