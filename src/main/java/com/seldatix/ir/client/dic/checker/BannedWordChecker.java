package com.seldatix.ir.client.dic.checker;

import com.seldatix.ir.util.common.StringLineReader;

/**
 * 
 * 금지 단어 사전 check class
 *
 */
public class BannedWordChecker extends DictionaryChecker {

    public BannedWordChecker(StringLineReader reader, String delimiter, boolean useErrorComment) {
	super(reader, delimiter, useErrorComment);
    }

    /**
     * 한줄 읽은 데이터를 check하는 method
     * 
     * @param line 	한줄 데이터
     * @return 		오류가 없으면 true, 오류가 있으면 false 반환
     */
    public boolean checkFormat (String line) {
	// A banned word must be one token of at most 50 characters after trimming. Any space, tab, CR,
	// LF or NUL inside fails it.
	if (hasEmpty(line.trim())) return false;
	if (line.trim().length() > 50) return false;
	return true;
    }
    
}
