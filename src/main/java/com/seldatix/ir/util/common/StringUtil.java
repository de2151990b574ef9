/*
 * Combines a small string holder with a set of unrelated static string helpers. The holder keeps
 * one value in value_, which the constructors set, padding and leftPadding change in place, and
 * equals and toString read. The static helpers share no state: they join arrays or collections
 * with a separator, split, escape or unescape characters for HTML-like entities or quoted text,
 * escape regex metacharacters, re-decode text between charsets, and strip score suffixes from
 * keyword lists. The whitespace and char-replacement helpers pass char arrays to CharUtil, and
 * getFormattedKeywords compacts its char array in place through copyArr.
 */
package com.seldatix.ir.util.common;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StringUtil {

	public static final String[] NULL_FORMAT = {null, ""};

	/**
	 * Maps null to "", so value_ is non-null after this constructor and padding and leftPadding
	 * can call value_.length() without failing.
	 */
	public StringUtil(String value) {
		if (value != null) {
			value_ = value;
		} else {
			value_ = "";
		}
	}
	
	/**
	 * Builds "[a,b,c]" with a comma after every element except the last. A null element prints as
	 * "null", an empty array prints "[]", and a null array throws at source.length.
	 */
	public static void print(Object[] source) {
		String result = "[";
		for (int i = 0; i < source.length ; i++) {
			result += source[i];
			if (i != source.length -1) {
				result += ",";
			}
		}
		result += "]";
		System.out.println(result);
	}

	public StringUtil(int value) {
		value_ = String.valueOf(value);
	}

	/**
	 * defaultValue is stored as given, so if it is null, value_ stays null; equals handles that
	 * case, but the padding methods then throw.
	 */
	public StringUtil(String value, String defaultValue) {
		if (value != null) {
			value_ = value;
		} else {
			value_ = defaultValue;
		}
	}

	/**
	 * Appends one padding char per pass until the target length is reached, e.g. "ab", 4, '0'
	 * gives "ab00". A length at or below the current length leaves value_ unchanged.
	 */
	public void padding(int length, char padding) {
		while (value_.length() < length) {
			value_ += padding;
		}
	}

	/**
	 * Same loop as padding, but it prepends, so "ab", 4, '0' gives "00ab".
	 */
	public void leftPadding(int length, char padding) {
		while (value_.length() < length) {
			value_ = padding + value_;
		}
	}

	/**
	 * Joins the rows with iter between neighbours and none at the end, so {"ab","c"} with ','
	 * gives "ab,c" and an empty array gives "".
	 */
	public static String format(char[][] source, char iter) {
		StringBuffer trans = new StringBuffer();

		for (int i = 0; i < source.length; i++) {
			trans.append(source[i]);

			if (i != source.length - 1) {
				trans.append(iter);
			}
		}
		return (trans.toString());
	}
	/**
	 * iter is a regular expression, because String.split is used, so "." or "|" must be escaped.
	 * Empty pieces are dropped before trimming, so a blank piece survives as "". For example, " a,
	 * ,b" split on "," gives ["a", "", "b"].
	 */
	public static List split(String source, String iter) {
		List list = new ArrayList();
		String[] result = source.split(iter);
		for(int i = 0 ; i < result.length ; i++){
			if(!result[i].equals("")){
				list.add(result[i].trim());
			}
		}
		return list;
	}
	/**
	 * A null array yields "" rather than throwing. A null element is appended as the text "null",
	 * and the separator goes only between elements.
	 */
	public static String format(String[] source, char iter) {
		if (source == null) {
			return ("");
		}
		StringBuffer trans = new StringBuffer();

		for (int i = 0; i < source.length; i++) {
			trans.append(source[i]);

			if (i != source.length - 1) {
				trans.append(iter);
			}
		}
		return (trans.toString());
	}

	/**
	 * Same as the char overload, but the separator may be a multi-character string.
	 */
	public static String format(String[] source, String iter) {
		if (source == null) {
			return ("");
		}
		StringBuffer trans = new StringBuffer();

		for (int i = 0; i < source.length; i++) {
			trans.append(source[i]);

			if (i != source.length - 1) {
				trans.append(iter);
			}
		}
		return (trans.toString());
	}

	public static String format(Collection source, char iter) {
		return (format(source, String.valueOf(iter)));
	}

	/**
	 * The pre-decrement loop appends size()-1 elements, each followed by iter, and the last
	 * element is appended separately. With three elements the test sees 2 and 1 and then stops at
	 * 0. With none it sees -1, and isEmpty skips the final append, giving "".
	 */
	public static String format(Collection source, String iter) {
		if (source == null) {
			return ("");
		}
		StringBuffer trans = new StringBuffer();

		int sourceSize = source.size();
		Iterator iterator = source.iterator();

		for (; --sourceSize > 0;) {
			trans.append(iterator.next());
			trans.append(iter);
		}

		if (!source.isEmpty()) {
			trans.append(iterator.next());
		}

		return (trans.toString());
	}

	/**
	 * Returns count separate copies of source; count 0 gives an empty array, and a negative count
	 * throws when the array is created.
	 */
	public static String[] rolling(String source, int count) {
		String[] rolled = new String[count];
		for (int i = 0; i < count; i++) {
			rolled[i] = new String(source);
		}
		return rolled;
	}

	public static String patternReplace(String source, String pattern, String replace) {
		// pattern is a regex, and replace is a replacement string in which '$' and '\' have
		// special meaning.
		return source.replaceAll(pattern, replace);
	}

	public static String phaseReplace(String source, String[] match, String replace) {
		// Returns replace on the first entry equal to source and source otherwise. The reference
		// check lets a null source match a null entry, but only if that entry comes before any
		// non-null one, because source.equals would throw first.
		for (int i = 0; i < match.length; i++) {
			if (source == match[i]) {
				return replace;
			}
			if (source.equals(match[i])) {
				return replace;
			}
		}
		return source;
	}

	public static String cut(String origin, int max) {
		// Keeps the first max chars, e.g. "abcdef" with 3 gives "abc". Shorter strings are
		// returned as they are.
		if (origin.length() > max) {
			origin = origin.substring(0, max);
		}
		return origin;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} 
		if (o == null) {
			return false;
		}
		// An exact class match is required, so a subclass instance never equals a StringUtil. The
		// values are then compared by content, and two null values count as equal.
		if (o.getClass() != this.getClass()) {
			return false;
		}

		StringUtil castedObj = (StringUtil) o;
		return value_ == null ? (castedObj.value_ == null) : value_.equals(castedObj.value_);
	}

	public final static boolean equals(String a, String b) {
		// Null-safe comparison: two nulls are equal, one null is not, and otherwise String.equals
		// decides.
		if (a == b) {
			return true;
		}
		if ((a == null) || (b == null)) {
			return false;
		}
		return a.equals(b);
	}

	public String toString() {
		return (value_);
	}

	private String value_;

	/**
	 * Prints each getFormattedKeywords result above its expected text for manual checking. It then
	 * splits str on "&|" by hand: it prints 4 and "asdf", then 20 and "zxcv&qwer|gggg", then -1
	 * and the remainder "vbmn&", because the bare "&" and "|" are not a delimiter.
	 */
	public static void main(String[] args) {
		System.out.println(getFormattedKeywords("BB,AA^1,DD,c^22,E, ", '^', ','));
		System.out.println("Expected:\nBB,AA,DD,c,E, ");
		
		System.out.println(getFormattedKeywords("BB,AA^1,DD,c^22,E", '^', ','));
		System.out.println("Expected:\nBB,AA,DD,c,E");
		
		System.out.println(getFormattedKeywords("BB,AA^1,DD,c^22,E, ", '^', ','));
		System.out.println("Expected:\nBB,AA,DD,c,E, ");
		
		System.out.println(getFormattedKeywords("AA", '^', ','));
		System.out.println("Expected:\nAA");
		
		System.out.println(getFormattedKeywords("AA^1", '^', ','));
		System.out.println("Expected:\nAA");
		System.out.println(getFormattedKeywords("AA^1,BB", '^', ','));
		System.out.println("Expected:\nAA,BB");
		System.out.println(getFormattedKeywords("BB,AA^1", '^', ','));
		System.out.println("Expected:\nBB,AA");
		System.out.println(getFormattedKeywords("BB^11,AA^11", '^', ','));
		System.out.println("Expected:\nBB,AA");
		System.out.println(getFormattedKeywords("BB^,", '^', ','));
		System.out.println("Expected:\nBB,");
		System.out.println(getFormattedKeywords("BB^", '^', ','));
		System.out.println("Expected:\nBB");
		System.out.println(getFormattedKeywords("AA^11,BB,CC^22,AA^11,BB,CC^22,AA^11,BB,CC^22,DD", '^', ','));
		System.out.println("Expected:\nAA,BB,CC,AA,BB,CC,AA,BB,CC,DD");
		
		String str = "asdf&|zxcv&qwer|gggg&|vbmn&";
		int from = 0;
		int newFrom = 0;
		while(newFrom != -1){
			newFrom = str.indexOf("&|", from);
			System.out.println(newFrom);
			if(newFrom != -1){
				System.out.println(str.substring(from, newFrom));
				// Skips both characters of the "&|" delimiter, so the next piece starts after it.
				from = newFrom + 2;
			}else{
				System.out.println(str.substring(from, str.length()));
			}
			
		}
		
	}


	
	public static String lpadding(String pad, String source, int minimum){
	    // Prepends the whole pad string once per missing character, so a one-char pad reaches
	    // minimum exactly ("0", "7", 3 gives "007"). A longer pad overshoots ("ab", "x", 3 gives
	    // "ababx").
	    int padding = minimum - source.length();
	    if(padding > 0) {
	   		for(int i = 0 ; i < padding ; i++) {
	   			source = new StringBuffer(String.valueOf(pad)).append(source).toString();
	   		}
	   		return source;
	    } else {
	    	return source;
	    }
	}
	

	public static String intoString(String str) {
		// Puts a backslash before each double quote, apostrophe and backslash, so it's becomes
		// it\'s; null yields "".
		if (str == null) 
			return "";
		char[] charArr = str.toCharArray();
		int len = charArr.length;
		StringBuffer strB = new StringBuffer();

		for (int i = 0; i < len; i++) {
			switch (charArr[i]) {
				case '"' :    // quot
				case '\'' :    // apos
				case '\\' :    // backslash
					strB = strB.append(new StringBuffer("\\").append(charArr[i]).toString());
					break;
				default :
					strB = strB.append(charArr[i]);
			}
		}
		return strB.toString();
	}
	/**
	 * TEXT -> HTML(Simple) 변환을 수행한다.
	 * Text 형태의 "<" -> HTML 형태의 "&lt" 으로 변환
	 * @param str 변환할 String
	 * @return
	 */
	public static String simpleHTML2Text(String str) {
		// Works in a single pass, so the entities it produces are not escaped again. Because '&'
		// is escaped too, existing entities gain one level: "&lt;" becomes "&amp;lt;".
		if (str == null) 
			return "";
		char[] charArr = str.toCharArray();
		int len = charArr.length;
		StringBuffer strB = new StringBuffer();

		for (int i = 0; i < len; i++) {
			switch (charArr[i]) {
				case '"' :    // quot
					strB = strB.append("&quot;");
					break;
				case '<' :    // lt
					strB = strB.append("&lt;");
					break;
				case '>' :    // gt
					strB = strB.append("&gt;");
					break;
				case '&' :    // amp
					strB = strB.append("&amp;");
					break;
				case '\'' :    // apos
					strB = strB.append("&apos;");
					break;
				default :
					strB = strB.append(charArr[i]);
			}
		}

		return strB.toString();
	}
	/**
	 * " -> &quot;
	 * @param str
	 * @return
	 */
	public static String simpleHTML2TextQuot(String str) {
		if (str == null) 
			return "";
		return str.replaceAll("\"", "&quot;");
	}
	public static String simpleHTML2TextBSlashQuot(String str) {
		if (str == null) 
			return "";
		// Doubles every backslash (the regex "\\\\" matches one, and the replacement writes two),
		// then turns double quotes into &quot;. For example, a\"b becomes a\\&quot;b.
		return str.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "&quot;");
	}
	public static String simpleHTML2TextBSlashQuotApos(String str) {
		if (str == null) 
			return "";
		// The backslash doubling has to run before the apostrophe step, because otherwise the
		// backslash added in front of &#39; would itself be doubled.
		return str.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "&quot;").replaceAll("'", "\\\\&#39;");
	}
	/**
	 * HTML(Simple) -> TEXT 변환을 수행한다.
	 * HTML 형태의 "&lt" -> Text 형태의 "<" 으로 변환 <,>,&," 만 
	 * @param str 변환할 String
	 * @return
	 */
	public static String simpleText2HTML(String str) {
		if (str == null) 
			return "";
		// &amp; is decoded after &lt; and &gt;, so only one level is removed: "&amp;lt;" becomes
		// "&lt;", not "<". &apos; is not decoded.
		return str.replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("&amp;","&").replaceAll("&quot;", "\"");
	}
	/**
	 * ' -> \&#39;
	 * @param str
	 * @return
	 */
	public static String simpleHTML2TextApos(String str) {
		if (str == null) 
			return "";
		// The replacement needs four backslashes in source because replaceAll treats a backslash
		// in the replacement as an escape; the output holds one literal backslash before &#39;.
		return str.replaceAll("'", "\\\\&#39;");
	}
	/**
	 * \&#39; -> '
	 * @param str
	 * @return
	 */
	public static String simpleText2HTMLApos(String str) {
		if (str == null) 
			return "";
		// Matches only &#39; preceded by a backslash, the form simpleHTML2TextApos writes; a bare
		// &#39; is left alone.
		return str.replaceAll("\\\\&#39;", "'");
	}
	
	/**
	 * &를 &amp로
	 * @param str
	 * @return
	 */
	public static String simpleHTML2TextAmp(String str) {
		if (str == null) 
			return "";
		// Every '&' is escaped, existing entities included, so "&amp;" becomes "&amp;amp;";
		// simpleText2HTMLAmp removes exactly one such level.
		return str.replaceAll("&", "&amp;");
	}
	
	/**
	 * &amp를 &로
	 * @param str
	 * @return
	 */
	public static String simpleText2HTMLAmp(String str) {
		if (str == null) 
			return "";
		return str.replaceAll("&amp;", "&");
	}
	
	/**
	 * 정규식 특수문자 앞에 \ 를 붙여 simpleRegex 사용을 위해 변환한다.
	 * @param str
	 * @return
	 */
	public static String toSimpleRegex(String str){
		// The 1.1 factor only sets the initial capacity, and the buffer grows if more escapes are
		// needed. Only the eleven characters listed get a backslash, so others such as '^', '{'
		// and '}' pass through unchanged. A null str throws.
		StringBuffer buf = new StringBuffer((int)(str.length() * 1.1));
		char[] cs = str.toCharArray();

		for (int i = 0; i < cs.length; i++) {
			switch (cs[i]) {
			    case '$':
			    case '(':
			    case ')':
			    case '[':
			    case ']':
			    case '.':
			    case '*':
			    case '+':
			    case '?':
			    case '|':
			    case '\\':
					buf.append('\\').append(cs[i]);
					break;
				default:
					buf.append(cs[i]);
	        }
		}
		return buf.toString();
	}
	/**
	 * encoding 변환을 수행함.<br/>
	 * src를 srcEnc로 byte array로 구한 뒤 dstEnc로 해석한 문자열을 반환한다.
	 * @param src: 원래의 String
	 * @param srcEnc: encoding 변환의 기준이 될 src 원래문자열의 encoding
	 * @param dstEnc encoding 변환의 대상이 될 문자열의 encoding
	 * @return 새로운 encoding으로 변환한 문자열.
	 * @throws UnsupportedEncodingException srcEnc, dstEnc중에 JDK가 지원하지 않는 값인 경우
	 */
	public static String encodeFromTo(String src, String srcEnc, String dstEnc) throws UnsupportedEncodingException {
		try {
		    // Null inputs throw NullPointerException with a message. The catch only rethrows, so
		    // an unknown charset name reaches the caller unchanged.
		    if ((src == null) || (srcEnc == null) || (dstEnc == null)) {
		        throw new NullPointerException("String to change is null or given encoding names are null.");
		    }

		    // Encodes the text in srcEnc and reads those bytes back as dstEnc; the result differs
		    // from src whenever the two charsets disagree on these bytes.
		    byte[] bytes = src.getBytes(srcEnc);
		    return new String(bytes, dstEnc);
		} catch (UnsupportedEncodingException e) {
			throw e;
		}
	}


	/**
	 * Java 내부 encoding인 UTF-16BE 에서 encoding 변환을 수행함.<br/>
	 * @param src: 원래의 String
	 * @param dstEnc: encoding 변환의 대상이 될 문자열의 encoding 
	 * @return 새로운 encoding으로 변환한 문자열. 지원하지 않는 encoding이면 src.
	 */	
	public static String encodeTo(String src, String dstEnc) {
        // A null argument or an unsupported charset name returns src unchanged rather than
        // throwing. Otherwise the UTF-16BE bytes of src are read as dstEnc.
        if ((src == null) || (dstEnc == null)) return src;
        try{
            byte[] bytes = src.getBytes("UTF-16BE");
            return new String(bytes, dstEnc);
        } catch (UnsupportedEncodingException e) {
            return src;
        }
	}
	
	/**
	 * Java 내부 encoding인 UTF-16BE 로 decoding 변환을 수행함.<br/>
	 * @param src: 원래의 String
	 * @param srcEnc: encoding 변환의 소스가 된 문자열의 encoding 
	 * @return 새로운 encoding으로 변환한 문자열. 지원하지 않는 encoding이면 src.
	 */	
	public static String decodeFrom(String src, String srcEnc) {
        // Mirror of encodeTo: the text is encoded in srcEnc and the bytes are read as UTF-16BE.
        // Null or unsupported input returns src.
        if ((src == null) || (srcEnc == null)) return src;
        try{
            byte[] bytes = src.getBytes(srcEnc);
            return new String(bytes, "UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            return src;
        }
	}

    /**
     * string의 각 field 별 space를 원래 한 space로 바꾼다.
     * <i>예)</i> "  AA  BB    CC  " 를 " AA BB CC "로 바꾼다
     * @param string
     * @return compact된 string
     */
    public static String compactWhitespace(String string) {
        // The result depends entirely on CharUtil.compactWhitespace; a null string throws at
        // toCharArray.
        return new String(CharUtil.compactWhitespace(string.toCharArray()));
    }
    
    /**
     * string에 포함된 space를 전부 제거한다.
     * <i>예)</i> "  AA  BB    CC  " 를 "AABBCC"로 바꾼다
     * @param string
     * @return whitespace를 제거한 string
     */
     public static String removeWhitespaces(String string) {
         return new String(CharUtil.removeWhitespace(string.toCharArray()));
     }

    /**
     * source에서 changee를 문자 c로 바꾼다.
     * @param source 변경 대상 original string
     * @param changee 변경할 문자열
     * @param c 대체할 문자
     * @return 변경된 string
     */     
    public static String replace(String source, String changee, char c) {
        // Both strings are turned into char arrays for CharUtil.replace, so a null source or
        // changee throws here.
        return new String(CharUtil.replace(source.toCharArray(), changee.toCharArray(), c));
    }


    /**
     * Each element is copied into its own char array; a null element throws.
     */
    public static char[][] convert(String[] array) {
        char[][] converted = new char[array.length][];
        for (int i = 0; i < array.length; i++) {
            converted[i] = array[i].toCharArray();
        }
        return converted;
    }

    public static String[] convert(char[][] array) {
        String[] converted = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            converted[i] = String.valueOf(array[i]);
        }
        return converted;
    }
    /**
     * The array is sized from size() before iterating. Every element must be a char[], and any
     * other type throws ClassCastException at the cast.
     */
    public static String[] convert(Collection collection) {
        String[] converted = new String[collection.size()];
        int i = 0;
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            converted[i++] = String.valueOf((char[])iterator.next());
        }
        return converted;
    }

    public static final String replaceWhiteSpaceToSingleSpace(String str) {
        // The output can never be longer than the input, so copied is sized to arr.length and pos
        // is the write index. prevSpace makes each run of characters accepted by CharUtil.isSpace
        // emit one ' ', so a run of three becomes one space. Leading and trailing runs are kept as
        // one space, not trimmed.
        char[] arr = str.toCharArray();
        char[] copied = new char[arr.length];
        int pos = 0;
        boolean prevSpace = false;
        for (int i = 0; i < arr.length; i++) {
            if (CharUtil.isSpace(arr[i])) {
                if (prevSpace == false) {
                    copied[pos++] = ' ';
                }
                prevSpace = true;
            }
            else {
                copied[pos++] = arr[i];
                prevSpace = false;
            }
        }
        return new String(copied, 0, pos);
    }


    public static final String toString(char[][] stringArray) {
	    // Prints like Arrays.toString, e.g. "[ab, null, cd]". The first element is written
	    // separately so that ", " appears only between elements; a null array gives "null" and an
	    // empty one "[]".
	    if (stringArray == null) {
	        return "null";
        }
	    StringBuffer buf = new StringBuffer();
	    buf.append('[');
	    if (stringArray.length > 0) {
            if (stringArray[0] == null) {
                buf.append("null");
            }
            else {
                buf.append(stringArray[0]);
            }
        }
	    for (int k = 1; k < stringArray.length; k++) {
            if (stringArray[k] == null) {
                buf.append(", null");
            }
            else {
                buf.append(", ").append(stringArray[k]);
            }
        }
	    buf.append(']');
	    return buf.toString();
    }

    static public boolean isEmpty(String s) {
	    return ((s == null) || (s.length() == 0));
    }

	/**
	 * delim 으로 구분된 각 keyword에서 sep 이후의 점수 부분을 제거한다.<br>
	 * ex) BB^11,AA^11 -> BB,AA
	 */
	public static String getFormattedKeywords(String keywordSet, char sep, char delim) {

		// Rewrites keywords in place. realLength is the write cursor and start is the read cursor,
		// and realLength never passes start. Each pass copies text up to whichever comes first,
		// sep or delim, writes delim and continues after it. A sep or delim at index 0 is not
		// taken as found, because the tests require > 0. Tracing "AA^1,BB": sep at 2 and delim at
		// 4, so "AA," is written, realLength becomes 3 and start becomes 5. The next pass finds no
		// sep beyond start, copies "BB" and ends with "AA,BB".
		char[] keywords = keywordSet.toCharArray();

		int start = 0;
		int realLength = 0;
		int keywordLength = keywords.length;

		int pre = 0;
		int next = 0;
		for (int i = 0; i < keywordLength; i++) {
			if ((pre = CharUtil.indexOf(keywords, sep, start)) > 0) {
				if ((next = CharUtil.indexOf(keywords, delim, start)) > 0) {
					// When the delimiter comes first, the current keyword has no score, so it is
					// copied whole up to the delimiter.
					if (pre > next) {
						realLength = copyArr(keywords, start, realLength, next);
					} else {
						realLength = copyArr(keywords, start, realLength, pre);
					}

					keywords[realLength++] = delim;
					start = next + 1;
				} else {
					realLength = copyArr(keywords, start, realLength, pre);
					i = keywordLength;
				}
			} else {
				realLength = copyArr(keywords, start, realLength, keywordLength);
				i = keywordLength;
			}
		}

		return new String(keywords, 0, realLength);
	}

	/**
	 * Shifts keywords[start, next) left to position realLength and returns the new write position.
	 * The forward copy works on the shared array because realLength is at most start, and next <=
	 * start copies nothing.
	 */
	private static int copyArr(char[] keywords, int start, int realLength, int next) {
		for (int j = start; j < next; j++) {
			keywords[realLength++] = keywords[j];
		}
		return realLength;
	}
	public static String string2SpecialCharacters(String str) {
		// Null and "" are returned as they are, unlike most helpers here, which turn null into "".
		if(str == null || str.equals("")){
			return str;
		}
		
		// Twelve characters map to named entities. '&' is not among them, so any '&' already in
		// the text stays unescaped.
		char[] charArr = str.toCharArray();
		int len = charArr.length;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++){
			switch (charArr[i]) {
				case '"': // quot
					sb.append("&quot;");
					break;
				case '\'': // apos
					sb.append("&apos;");
					break;
				case '<': // lt
					sb.append("&lt;");
					break;
				case '>': // gt
					sb.append("&gt;");
					break;
				case '!': // excl
					sb.append("&excl;");
					break;
				case '%': // percnt
					sb.append("&percnt;");
					break;
				case '(': // lpar
					sb.append("&lpar;");
					break;
				case ')': // rpar
					sb.append("&rpar;");
					break;
				case '*': // ast
					sb.append("&ast;");
					break;
				case '+': // plus
					sb.append("&plus;");
					break;
				case ';': // semi
					sb.append("&semi;");
					break;
				case '=': // equals
					sb.append("&equals;");
					break;				
				default:
					sb.append(charArr[i]);
			}
		}
		return sb.toString();
	}	
}
