/*
 * Two static tables map extractor keys to display names: koMap to Korean-language labels and enMap
 * to English ones. Numbered n-gram aliases share the label of the spelled-out key, so 2GRAM and
 * BIGRAM both give Bigram. Both lookups upper-case the key first and return an empty string, never
 * null, when no entry matches.
 */
package com.seldatix.ir.client.util;

import java.util.HashMap;

public class Extractors {
	private static final String empty = "";
	/**
	 * These are filled once in the static initializer and only read afterwards. Their values are
	 * all Strings, hence the casts in the lookups.
	 */
	private static final HashMap koMap = new HashMap();
	private static final HashMap enMap = new HashMap();
	
	static {
		koMap.put("WHITE_SPACE", "어절");
		koMap.put("UNIGRAM", "Unigram");
		koMap.put("1GRAM", "Unigram");
		koMap.put("BIGRAM", "Bigram");
		koMap.put("2GRAM", "Bigram");
		koMap.put("TRIGRAM", "Trigram");
		koMap.put("3GRAM", "Trigram");
		koMap.put("QUADGRAM", "Quadgram");
		koMap.put("4GRAM", "Quadgram");
		koMap.put("PHRASE","한국어 구");
		koMap.put("FIELD", "필드");
		koMap.put("KOREAN", "한국어");
		koMap.put("KOREAN_NOUN", "한국어 명사");
		koMap.put("KOREAN_EXTEND", "한국어 확장");
		koMap.put("ENGLISH", "영어");
		koMap.put("EPHRASE","영어 구");
		koMap.put("JAPANESE", "일본어");
		koMap.put("JAPANESE_EXTEND","일본어 확장");
		koMap.put("CHINESE", "중국어");
		koMap.put("TRUNCATION", "절단");
		koMap.put("DELIMS", "구분자");
		
		// PRE_MATCH, POST_MATCH and LIKE exist only in koMap, so getEnName returns an empty string
		// for them while getName returns a label.
		koMap.put("PRE_MATCH", "PreMatch");
		koMap.put("POST_MATCH", "PostMatch");
		koMap.put("LIKE", "Like");
		koMap.put("WILDCARD", "Wildcard");
		koMap.put("PREPOST", "Prepost");
		koMap.put("REGEX", "정규식");
		koMap.put("USEREXTRACTOR", "사용자추출기");
		koMap.put("DATE_RANGE", "DATE_RANGE");
		koMap.put("RANGE", "RANGE");		
		
		enMap.put("WHITE_SPACE", "WhiteSpace");
		enMap.put("UNIGRAM", "Unigram");
		enMap.put("1GRAM", "Unigram");
		enMap.put("BIGRAM", "Bigram");
		enMap.put("2GRAM", "Bigram");
		enMap.put("TRIGRAM", "Trigram");
		enMap.put("3GRAM", "Trigram");
		enMap.put("QUADGRAM", "Quadgram");
		enMap.put("4GRAM", "Quadgram");
		enMap.put("PHRASE","KoreanPhrase");
		enMap.put("FIELD", "Field");
		enMap.put("KOREAN", "Korean");
		enMap.put("KOREAN_NOUN", "Korean Noun");
		enMap.put("KOREAN_EXTEND", "Korean Extend");
		enMap.put("ENGLISH", "English");
		enMap.put("EPHRASE","EnglishPhrase");
		enMap.put("JAPANESE", "Japanese");
		enMap.put("JAPANESE_EXTEND", "Japanese Extend");
		enMap.put("CHINESE", "Chinese");
		enMap.put("TRUNCATION", "Truncation");
		enMap.put("DELIMS", "Delimiter");
		
		enMap.put("WILDCARD", "Wildcard");
		enMap.put("PREPOST", "Prepost");
		enMap.put("REGEX", "Regex");
		enMap.put("USEREXTRACTOR", "User Extractor");
		
		enMap.put("DATE_RANGE", "DATE_RANGE");
		enMap.put("RANGE", "RANGE");
	}
	
	public static final String getName(String key) {
		
		// The key must not be null, because calling toUpperCase on null throws a
		// NullPointerException. For example, "bigram" becomes "BIGRAM" and returns Bigram.
		key = key.toUpperCase();
		String res = (String)koMap.get(key);
		
		// An unknown key gives an empty string here, whereas ExtractorTypes returns UNKNOWN in the
		// same case.
		if(res == null) return empty;
		
		return res;
	}
	
	public static final String getEnName(String key) {
		
		// Follows the same steps as getName but against enMap; for example, "white_space" returns
		// WhiteSpace and "pre_match" returns an empty string.
		key = key.toUpperCase();
		String res = (String)enMap.get(key);
		
		if(res == null) return empty;
		
		return res;
	}
}
