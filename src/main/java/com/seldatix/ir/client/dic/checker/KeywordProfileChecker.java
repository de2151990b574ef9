package com.seldatix.ir.client.dic.checker;

import com.seldatix.ir.util.common.StringLineReader;

public class KeywordProfileChecker extends DictionaryChecker {

    public KeywordProfileChecker(StringLineReader reader, String delimiter, boolean useErrorComment) {
	super(reader, delimiter, useErrorComment);
    }
    
    /**
     * 한줄 읽은 데이터를 check하는 method
     * 
     * @param line 	한줄 데이터
     * @return 		오류가 없으면 true, 오류가 있으면 false 반환
     */
    public boolean checkFormat (String line) {
	// makeKeys has already removed repeats, so with delimiter "," the line "a,a" yields one key
	// and fails the two-key minimum. The 255 limit applies to the raw line minus the first key and
	// one delimiter.
	String[] keys = makeKeys(line);
	if (keys.length < 2) {
	    return false;
	}
	if (keys[0].length() > 50) {
	    return false;
	}
	if (line.length() - keys[0].length() - 1 > 255) {
	    return false;
	}
	for (int i = 0; i < keys.length; i++) {
	    if (keys[i].length() == 0) {
		return false;
	    }
	    if (hasEmpty(keys[i])) {
		return false;
	    }
	}
	return true;
    }

}
