/*
 * Accepts any line whose trimmed length is 50 characters or fewer, with no splitting into fields.
 */
package com.seldatix.ir.client.dic.checker;

import com.seldatix.ir.util.common.StringLineReader;

/**
 * 
 * 사용자 Cn 사전 check class
 *
 */
public class UserCnDicChecker extends DictionaryChecker {

	public UserCnDicChecker(StringLineReader reader, String delimiter, boolean useErrorComment) {
		super(reader, delimiter, useErrorComment);
	}
	
	/**
	 * Blank lines pass, because only the length is tested.
	 */
	public boolean checkFormat (String line) {
		if (line.trim().length() > 50) return false;
		return true;
	}
	
}
