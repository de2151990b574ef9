package com.seldatix.ir.util.common;

import java.util.ArrayList;
import java.util.List;

/**
 * java.util 패키지의 StringTokenizer 보다 더 빠른 token 루틴<br>
 * 단 delimiter 는 문자의 Single Delimiter 로써
 * 여러개가 붙어 있어도 하나의 delimiter 로 인식 된다 즉
 *   String aa = '123@@456@@789';<br>
 *   StringTokenizer.token(aa, '@');
 * 의 결과과 3 개의 String 이 있는 ['123', '456', '789'] 를 반환한다
 */
public class StringTokenizer {

    /**
     * str 스트링을 delimiter 기준으로 token 하여 char[][] 형태로 리턴한다
     * @param str 분석하고자 하는 String
     * @param delimiter delimiter 를 특정해서 char[] 을 분리한다
     * @return char array 의 배열, each token => char[] 
     */
    public static char[][] token(String str, char delimiter) {
        List tokenList = new ArrayList();
        int lastpos = 0;
        int pos = 0;
        // Adjacent delimiters and a leading delimiter produce no token: "@a@@b" gives [a, b].
        while ((pos = str.indexOf(delimiter, lastpos)) >= 0) {
            if (pos - lastpos > 0) {
                char[] token = new char[pos-lastpos];
                str.getChars(lastpos, pos, token, 0);
                tokenList.add(token);
            }
            lastpos = pos + 1;
        }
        // When no token was found, as for "" or "@@", one empty array is added, so the result
        // always has at least one element.
        if (str.length() > lastpos || tokenList.isEmpty()) {
            char[] token = new char[str.length() - lastpos];
            str.getChars(lastpos, str.length(), token, 0);
            tokenList.add(token);
        }
        if (tokenList.size() > 0) {
            char[][] returns = new char[tokenList.size()][];
            for (int i = 0; i < tokenList.size(); i++) {
                returns[i] = (char[]) tokenList.get(i);
            }
            return returns;
        }
        return null;
    }

}
