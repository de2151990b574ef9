package com.seldatix.ir.client.dic.checker;

import com.seldatix.ir.util.common.StringLineReader;
import com.seldatix.ir.util.common.StringUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * 사전 데이터의 적합 여부 체크하는 클래스 
 * 
 * 사전 데이터의 적합 여부를 체크하려면 이 클래스를 상속받아야 한다. 
 *
 */
public abstract class DictionaryChecker {

    private final String FORMAT_ERROR = "FORMAT_ERROR";
    private final String DUPLICATION = "DUPLICATION";

    private final char BOPEN = '(';
    private final char BCLOSE = ')';

    private StringLineReader reader;
    /**
     * Holds the keys seen so far. It is never cleared, so a checker instance checks only one
     * reader's contents.
     */
    private HashSet set;
    protected String delimiter;

    private int totalSize = 0;
    private int normalSize = 0;
    private int duplication = 0;
    private int formatError = 0;

    private boolean useErrorComment;
    private StringBuffer errorBuf;

    public DictionaryChecker(StringLineReader reader, String delimiter,
	    boolean useErrorComment) {
	set = new HashSet();
	this.delimiter = delimiter;
	this.reader = reader;
	this.useErrorComment = useErrorComment;
	if (useErrorComment) {
	    errorBuf = new StringBuffer();
	}
    }
    
    /**
     * 한줄 읽은 데이터를 check하는 method
     * 
     * - 이 method는 DictionaryChecker를 상속받는 하위 클래스에서 override해야한다.
     * 	 각각의 사전마다 data 형식이 다르기 때문에 형식에 맞는 check를 하면된다.
     * 
     * @param line 	한줄 데이터
     * @return 		오류가 없으면 true, 오류가 있으면 false 반환
     */
    public abstract boolean checkFormat(String line);

    /**
     * 한줄 읽은 데이터의 중복 여부를 check하는 method
     * 
     * - 하위 클래스에서 사전 형식에 맞게 override할 수 있다.
     * 
     * @param key 	체크할 key
     * @return 		중복 키워드가 없으면 true, 중복이 있으면 false 반환
     */
    public  boolean checkDuplication(String key) {
	if (set.contains(key)) {
	    return false;
	} else {
	    set.add(key);
	    return true;
	}
    }

    /**
     * Builds the duplicate key. A line with the delimiter gives the upper-cased text before its
     * first occurrence. A line without it is returned unchanged, not upper-cased. An empty line or
     * a leading delimiter gives null, which check() counts as a format error. indexOf matches
     * delimiter literally.
     */
    private String getKey(String line) {
	if (line.length() == 0) return null;
	
	int sepIndex = line.indexOf(delimiter);
	if (sepIndex < 0) return line;	 
	if (sepIndex == 0) return null;
	else return line.substring(0, sepIndex).toUpperCase();
    }

    /**
     * Called only when useErrorComment is set, because errorBuf is null otherwise. Writes
     * "lineNo:ERROR value", e.g. "7:DUPLICATION foo".
     */
    private void writeError(String error, int line, String value) {
	errorBuf.append(line);
	errorBuf.append(':');
	errorBuf.append(error);
	errorBuf.append(' ');
	errorBuf.append(value);
	errorBuf.append('\n');
    }

    /**
     * 사전 데이터의 적합성을 check하는 method
     * 
     * - reader에서 한줄씩 읽으면서 중복 여부, 한줄 데이터의 형식을 check한 후에 normal, duplication, 
     * 	 formatError 개수를 반환하고, useErrorComment가 설정된 경우에는 오류 내용을 StringBuffer에 담아서 
     * 	 String으로 반환 한다.
     * 
     * @return DictionaryCheckResult 반환
     * @throws IOException
     */
    public DictionaryCheckResult check() throws IOException {
	// lineCount advances for every line read, blank ones included, so reported numbers match the
	// source lines. Only non-blank lines add to totalSize.
	String line = reader.readLine();
	boolean isErr = false;
	int lineCount = 1;
	for (; line != null; line = reader.readLine()) {
	    line = line.trim();
	    if (line.length() > 0) {
		totalSize++;
		String key = getKey(line);
		
		// Every line goes through all three checks, and each failure adds its own count and
		// message. A line with a null key and a bad format therefore adds two format errors.
		// normalSize grows only when no check failed.
		if (key == null) {
		    isErr = true;
		    formatError++;
		    if (useErrorComment) writeError(FORMAT_ERROR, lineCount, line);
		}
		
		// A null key skips checkDuplication, so it never enters the set.
		if (key != null && !checkDuplication(key)) {
		    isErr = true;
		    duplication++;
		    if (useErrorComment) writeError(DUPLICATION, lineCount, line);
		}
		
		if (!checkFormat(line)) {
		    isErr = true;
		    formatError++;
		    if (useErrorComment) writeError(FORMAT_ERROR, lineCount, line);
		}
		
		if (!isErr) normalSize++;
		isErr = false;
	    }
	    lineCount++;
	}
	
	return new DictionaryCheckResult(totalSize, normalSize, formatError, duplication,
		errorBuf != null ? errorBuf.toString() : "");	
    }

    public int getDuplication() {
	return duplication;
    }

    public int getFormatError() {
	return formatError;
    }
    
    /**
     * 한줄 데이터의 모든 character를 check하여 하나라도 공백문자가 포함되어 있으면 true를 반환 하는 method
     * 
     * @param input 체크할 문자열
     * @return 공백문자가 있으면 true, 없으면 false
     */
    protected boolean hasEmpty(String input){
	char[] inputArray = input.toCharArray();
	for (int i = 0; i < inputArray.length; i++) {
	    if (isWhite(inputArray[i])) {
		return true;
	    }
	}
	return false;
    }

    /**
     * character를 비교하여 공백 문자인지 아닌지를 return 하는 method
     * 
     * @param c character 
     * @return 공백 문자이면 true
     */
    private boolean isWhite(char c){
    	// Only space, LF, tab, CR and NUL count as blank; other control characters and Unicode
    	// spaces do not.
    	if (c <= ' ' && (c ==' ' || c=='\n' || c== '\t' || c=='\r' || c==0)) {
    		return true;
    	}
    	return false;
    }

    /**
     * 공백을 제거하고 대문자로 바꾼 String을 delimiter를 기준으로 잘라서 중복을 뺀 key element를 담은 String[]를 return 해 주는 method
     * 
     * @param line 한줄 데이터
     * @return key 배열
     */
    protected String[] makeKeys(String line){
	// Whitespace is removed and the line upper-cased before splitting, so subclass length limits
	// apply to the compacted keys. split treats delimiter as a regular expression.
	line = StringUtil.removeWhitespaces(line).toUpperCase();
	String[] keys = line.split(delimiter);
	return refine(keys);
    }
    
    /**
     * Drops repeated keys while keeping first-seen order, e.g. [A, B, A] becomes [A, B]. When
     * nothing repeats, the input array itself is returned.
     */
    private String[] refine(String[] keys){
        LinkedHashSet set = new LinkedHashSet();
        for (int i=0;i<keys.length;i++) {
            set.add(keys[i]);
        }
        if (set.size()==keys.length) return keys;
        String[] newKeys = new String[set.size()];
        set.toArray(newKeys);
        return newKeys;
    }
}
