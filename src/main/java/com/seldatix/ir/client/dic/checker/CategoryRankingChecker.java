package com.seldatix.ir.client.dic.checker;

import com.seldatix.ir.util.common.StringLineReader;

public class CategoryRankingChecker extends DictionaryChecker {

    public CategoryRankingChecker(StringLineReader reader, String delimiter, boolean useErrorComment) {
	super(reader, delimiter, useErrorComment);
    }
    
    /**
     * 한줄 읽은 데이터를 check하는 method
     * 
     * @param line 	한줄 데이터
     * @return 		오류가 없으면 true, 오류가 있으면 false 반환
     */
    public boolean checkFormat (String line) {
	// Needs exactly nine fields. Field 3 must be 1, 2 or 3, field 7 must be 0 or 1, and field 8
	// must be U or S, all case-sensitive. split treats delimiter as a regular expression.
	String[] keys = line.split(delimiter);
	if (keys.length != 9) return false;
	if (!(keys[3].equals("1") || keys[3].equals("2") || keys[3].equals("3"))) return false;
	if (!(keys[7].equals("0") || keys[7].equals("1"))) return false;
	if (!(keys[8].equals("U") || keys[8].equals("S"))) return false;
	return true;
    }
    
    /**
     * 중복 여부를 check하지 않는 method
     * 
     * @param key 	체크할 key
     * @return 		항상 true 반환
     */
    public boolean checkDuplication(String key) {
	return true;
    }

}
