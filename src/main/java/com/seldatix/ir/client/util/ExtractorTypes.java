/*
 * A static lookup from extractor type keys to display labels, many of them in Korean. Both lookups
 * upper-case the key first, so matching ignores case. Empty input gives an empty string, and a key
 * with no entry gives UNKNOWN rather than null.
 */
package com.seldatix.ir.client.util;

import com.seldatix.ir.util.common.StringUtil;

import java.util.HashMap;

public class ExtractorTypes {
	private static final String UNKNOWN = "UNKNOWN";
	private static final String EMPTY = "";
	/**
	 * Raw HashMaps hold only String values, which is why the lookups cast their results.
	 */
	private static HashMap extractorMap = new HashMap();
	private static HashMap optionMap = new HashMap();
	
	static {
		extractorMap.put("WHITE_SPACE", "어절분석");
		// DELIMITER and DELIMS map to the same label, so either spelling resolves the same way.
		extractorMap.put("DELIMITER", "구분자 색인");
		extractorMap.put("FIELD", "FIELD");
		extractorMap.put("UNIGRAM", "UNIGRAM");
		extractorMap.put("BIGRAM", "BIGRAM");
		extractorMap.put("TRIGRAM", "TRIGRAM");
		extractorMap.put("QUADGRAM", "QUADGRAM");
		extractorMap.put("KOREAN", "한국어 형태소 분석");
		extractorMap.put("KOREAN_NOUN", "한국어 명사 분석");
		extractorMap.put("KOREAN_EXTEND", "확장 한국어 형태소 분석");
		extractorMap.put("PHRASE", "한국어 구");
		extractorMap.put("ENGLISH", "영어 형태소 분석");
		extractorMap.put("EPHRASE", "영어 구");
		extractorMap.put("JAPANESE", "일본어 형태소 분석");
		extractorMap.put("CHINESE", "중국어 형태소 분석");
		extractorMap.put("TRUNCATION", "절단");
		extractorMap.put("DELIMS", "구분자 색인");
		extractorMap.put("WILDCARD", "Wildcard");
		extractorMap.put("PRE_MATCH", "PreMatch");
		extractorMap.put("POST_MATCH", "PostMatch");
		extractorMap.put("LIKE", "Like");
		extractorMap.put("PREPOST", "Prepost");
		extractorMap.put("REGEX", "정규식");
		extractorMap.put("USEREXTRACTOR", "사용자추출기");
		
		extractorMap.put("DATE_RANGE", "DATE_RANGE");
		extractorMap.put("RANGE", "RANGE");
		
		extractorMap.put("STEM", "(영문 STEMMIMG)");
		extractorMap.put("ENG", "(영문 BIGRAM)");
		extractorMap.put("MODEL", "(모델명추출)");
		extractorMap.put("TRIM", "(TRIM)");		
		extractorMap.put("TRIMENG", "(영문 BIGRAM TRIM)");
		extractorMap.put("SIMPLE", "(SIMPLE)");
	}
	
	public static String getExtractor(String extractor) {
		
		
		if(StringUtil.isEmpty(extractor)) return EMPTY;
		// For example, "Korean" becomes "KOREAN" and returns its Korean label, while "foo" becomes
		// "FOO", has no entry and returns UNKNOWN.
		String ext = extractor.toUpperCase();
		String res = (String)extractorMap.get(ext);
		
		if(res == null) return UNKNOWN;
		
		return res;
	}
	
	public static String getOption(String option) {
		
		// This takes the same steps as getExtractor, but looks the key up in optionMap instead.
		if(StringUtil.isEmpty(option)) return EMPTY;
		String opp = option.toUpperCase();
		String res = (String)optionMap.get(opp);
		
		if(res == null) return UNKNOWN;
		
		return res;
	}
	
	/**
	 * Prints the label for "Korean" and the result of looking up the option "ste".
	 */
	public static void main(String[] args){
		System.out.println(getExtractor("Korean"));
		System.out.println(getOption("ste"));
	}

}
