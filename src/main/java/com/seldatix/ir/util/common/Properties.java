package com.seldatix.ir.util.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * IRE RC파일을 파싱한다
 * Properties 사용법
 * <BLOCKQUOTE><xmp>
 * Properties.open(prefix, filename);
 * <P>
 * int loglevel = Properties.getInt("LOG.LEVEL");
 * String query = Properties.getString("QUERY");
 * boolean flag = Properties.getBoolean("RC.FLAG");
 * List fields = Properties.getArray("RC.TEST");
 * </xmp></BLOCKQUOTE>
 * 조건 사항
 * <BLOCKQUOTE><xmp>
 * directive 변수=값 형태로 지정
 *   - 변수, 값의 양끝 blank 는 삭제
 *   - 변수명은 대문자로 저장된다
 *   - "#" 으로 시작하는 줄은 comment 처리
 *   - 값이 "\" 로 끝나면 다음 줄과 이어서 하나의 값으로 처리
 *   - "@" 가 붙으면 해당 SQL 파일상의 directive(--VAR) 다음 줄부터
 *     빈 줄 전까지의 내용으로 대체
 *   - 다음의 escape sequence 는 처리된다
 *     \\, \", \', \t, \r, \n, \@, "\ "
 * </xmp></BLOCKQUOTE> 
 */
public class Properties {

    /**
     * Filled by open and read by every getter, so open must run first. Keys are stored upper-cased
     * and the getters do not convert, so callers must pass upper-case names.
     */
    private static Hashtable content;

    /**
     * Returns the lines after the first "--VARIABLE" line, matched trimmed and case-insensitively,
     * up to the first blank line or end of file. Each line is prefixed with a newline, so the
     * result starts with one. Throws when the directive is absent.
     */
    private static String readSQLFile(String filename, String variable) throws Exception {
        variable = variable.toUpperCase();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filename))));
        boolean inSqlQuery = false;
        int lineCount = 0;
        String line;
        String buff = "";
        while ((line = reader.readLine()) != null) {
            lineCount++;
            // Body lines are kept untrimmed; only an empty or whitespace-only line ends the block.
            if (inSqlQuery) {
                if (line.trim().equals("")) break;
                buff += ("\n" + line);
                continue;
            }
            line = line.trim();
            if (!line.startsWith("--")) continue;
            line = line.substring(2);
            String buff2 = line.toUpperCase().trim();
            if (!buff2.equals(variable)) continue;
            inSqlQuery = true;
        }
        reader.close();
        if (inSqlQuery) {
            return buff;
        }
        throw new Exception("cannot find variable <" + variable + "> in file : " + filename);
    }

    /**
     * IRE rc 파일을 파싱한다, 즉, rc 파일을 읽은 후 변수명과 값을 Hashtable 에 저장한다
     * @param prefix rc 파일 내부에 설정된 '@' 값 파일들의 패스를 결정
     * @param filename rc 파일명을 절대패스를 이용하여 파일명을 명시한다
     */
    public static boolean open(String prefix, String filename) {
        String line;
        BufferedReader in = null;
        boolean retCode = true;
        int lineCount = 0;
        // Returning here keeps the previous table, since it is only replaced after the file opens.
        try { in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filename)))); } 
        catch (IOException e) {
            System.out.println("cannot open RC file with error : " + e.getMessage());
            return false;
        }
        try {
            content = new Hashtable();
            while ((line = in.readLine()) != null) {
                lineCount++;
                line = line.trim();
                // Only a leading '#' marks a comment; a '#' inside a value is kept.
                if (line.equals("") || line.charAt(0) == '#') continue;
                // The split is at the first '=', so values may themselves contain '='.
                int idx = line.indexOf('=');
                if (idx == -1) {
                    System.out.println("[" + filename + "] parsing error at line " + lineCount + " :\n ==> " + line);
                    continue;
                }
                String key = line.substring(0, idx).trim();
                String value = line.substring(idx + 1).trim();
                // Lines with an empty key or value are dropped without a message.
                if (key != null && value != null && !key.equals("") && !value.equals("")) {
                    // The prefix is joined to the file name without a separator, and the rc key
                    // names the SQL directive. Continuation lines do not apply to '@' values, and
                    // a failure here aborts the whole parse.
                    if (value.charAt(0) == '@') value = readSQLFile(prefix + value.substring(1), key);
                    else while (value.endsWith("\\")) {
                        value = value.substring(0, value.length() - 1).trim();
                        line = in.readLine();
                        if (line == null) break;
                        lineCount++;
                        line = line.trim();
                        value = value + " " + line;
                    }
                    // Escapes are decoded after trimming, so "\ " can keep a space at either edge.
                    value = getEscapeSequence(value);
                    // A repeated key overwrites the earlier value.
                    content.put(key.toUpperCase(), value);
                }
            }
        } catch (Exception e) {
            // Entries parsed before the failure stay in the new table.
            e.printStackTrace();
            System.out.println("cannot read RC file with error[" + lineCount + "] : " + e.getMessage());
            retCode = false;
        } finally {
            try { in.close(); } catch (IOException e) {};
        }
        return retCode;
    }

    /**
     * KEY 에 해당하는 String 을 리턴한다<BR>
     * 단 IRE RC 파일이 변수=값(들) 형태에서
     * 값이 여러개가 존재시 정상적인 값을 리턴하지 않는다.
     * @param key 찾고자 하는 변수명
     * @return 해당 변수에 대응하는 값, 데이터가 없을경우 "" 반환
     */
    public static String getString(String key) {
        String retVal = null;
        retVal = (String) content.get(key);
        if (retVal == null) return "";
        return retVal;
    }

    /**
     * KEY 에 해당하는 Integer 를 리턴한다
     * 단 IRE RC 파일이 변수=값(들) 형태에서
     * 값이 여러개가 존재시 정상적인 값을 리턴하지 않는다.
     * @param key 찾고자 하는 변수명
     * @return 해당 변수에 대응하는 값, 데이터가 없을경우 0 반환
     */
    public static int getInt(String key) {
        int retVal = 0;
        String value = null;
        value = (String) content.get(key);
        if (value == null) return retVal;
        // A non-numeric value returns 0, the same as a missing key.
        try { retVal = Integer.parseInt(value); } 
        catch (Exception e) { }
        return retVal;
    }

    /**
     * KEY 에 해당하는 boolean 값을 리턴한다(true / false)
     * @param key 찾고자 하는 변수명
     * @return 해당 변수에 대응하는 값, 데이터가 없을경우 false 반환
     */
    public static boolean getBoolean(String key) {
        boolean retVal = false;
        String value = null;
        value = (String) content.get(key);
        if (value == null) return retVal;
        // Only "true", in any case, gives true.
        try { retVal = Boolean.valueOf(value).booleanValue(); }
        catch (Exception e) { }
        return retVal;
    }

    /**
     * KEY 에 해당하는 값 List 를 리턴한다
     * 변수=값1, 값2, 값3.... 의 형태로 설정되어 있으면 List{값1, 값2, 값3...} 이 리턴된다
     * @param key 찾고자 하는 변수명
     * @return 해당 변수에 대응하는 List(반환 List는 String List 이다, 값이 없을경우 길이가 0인 List 가 반환된다)
     */
    public static List getArray(String key) {
        List list = new ArrayList();
        String value = null;
        value = (String) content.get(key);
        if (value == null) return list;
        // Every comma splits and fields are trimmed; empty fields are kept, so "a,,b" gives [a, ,
        // b] and "a," gives [a, ].
        while (value != null) {
            String oneField;
            if (value.indexOf(',') != -1) {
                oneField = value.substring(0, value.indexOf(',')).trim();
                value = value.substring(value.indexOf(',') + 1).trim();
            }
            else {
                oneField = value.trim();
                value = null;
            }
            list.add(oneField);
        }
        return list;
    }

    /**
     * A backslash before a listed character becomes that character's replacement. Before any other
     * character the backslash is dropped, so "\x" gives "x". A final lone backslash is kept.
     */
    private static String getEscapeSequence(String src) {
        if (src == null) return null;
        int pos = 0, start = 0;
        // Each position here selects the replacement at the same index below, so the two must stay
        // in step.
        String escapeChars = " @\"'\\trn";
        char replaceCharSet[] = {'\040', '@', '"', '\'', '\\', '\t', '\r', '\n'};
        StringBuffer buffer = new StringBuffer();
        char original, replacement;
        while ((pos = src.indexOf('\\', start)) > -1 && pos+1 < src.length()) {
            original = src.charAt(pos+1);
            int index = 0;
            buffer.append(src.substring(start, pos));
            start = pos + 1;
            index = escapeChars.indexOf(original);
            if (index > -1) {
                replacement = replaceCharSet[index];
                buffer.append(replacement);
                // Skipping the escaped character stops an escaped backslash from starting another
                // escape.
                start++;
            }
        }
        buffer.append(src.substring(start));
        return buffer.toString();
    }


}
