/*
 * Escapes angle brackets so text can be shown as HTML without broken tags. correction pairs each
 * '<' with a later '>' using a shared static stack of positions. It blanks out any '>' that has no
 * open '<' and rewrites each '<' left unclosed as "&lt;". correctionExcept escapes every '<', '>'
 * and '&' except where a '<' starts one of the given tags, which are copied as written.
 */
package com.seldatix.ir.client.util;

public class HTMLCorrection {
    
    static final char TAG_OPEN = '<';
    
    static final char TAG_END = '>';
    
    static final char AMP = '&';
    
    /**
     * Positions of open '<' shared by all calls, which is why correction and ensureCapacity are
     * synchronized; ensureCapacity replaces the array when it grows.
     */
    static int[] openTagPositions = new int[100];
    
    /**
     * The caller's array is changed in place: each unmatched '>' becomes a space. For "<a>>" the
     * second '>' drops level to -1, so it is blanked and the result is "<a> ".
     */
    public static synchronized String correction(char[] contents) {
        
        int level = 0;
        
        for(int i = 0; i < contents.length; i++) {
            if(contents[i] == TAG_OPEN) {
               ensureCapacity(level);
               openTagPositions[level++] = i;
            } else if (contents[i] == TAG_END) {
               level--;
               if(level < 0) {
               	contents[i] = ' '; 
               	level = 0;
               }
            }
        }
        
        if(level == 0) return new String(contents);
        
        final StringBuilder buffer = new StringBuilder();
        int done = 0;
        // The first level entries are the '<' still open, oldest first; for "a<b" the '<' at index
        // 1 gives "a&lt;b".
        for(int i = 0; i < level; i++) {
            int position = openTagPositions[i];
            buffer.append(new String(contents, done, position-done));
            buffer.append("&lt;");
            done = position + 1;
        }
        buffer.append(new String(contents, done, contents.length - done));
        
        return buffer.toString();
    }
    
    public static synchronized void ensureCapacity(int goal) {
        if(openTagPositions.length > goal) return;
        // Called only when goal equals the current length, so this doubles the stack, e.g. from
        // 100 to 200.
        int[] newStack = new int[goal << 1];
        System.arraycopy(openTagPositions, 0, newStack, 0, openTagPositions.length);
        openTagPositions = newStack;
    }
    
    /**
     * Prints correctionExcept output for two sample strings, keeping only "<b>" and "</b>".
     */
    public static void main(String[] args) {
        
        char[] cs = "/b></b><b> \ud669</b><b".toCharArray();
        System.out.println(correctionExcept(cs, new String[]{"<b>", "</b>"}));
        
        cs = "gh a<asa,fAf.F.aF<a,faf.,AWF.,sA>f,>,>Af,a>f,a.,fA.,fa.,a//.a,f/.a,f./,<b> \ud669</b><abc>".toCharArray();
        System.out.println(correctionExcept(cs, new String[]{"<b>", "</b>"}));
    }
    
    public static String correctionExcept(char[] cont, String[] tags) {
        
        // Sized ten percent above the input to leave room for the longer escape sequences.
        final StringBuilder buffer = new StringBuilder((int) (cont.length * 1.1));

        for (int i = 0; i < cont.length; i++) {
            if(cont[i] == TAG_OPEN) {
                boolean matched = false;
                for (int t = 0; t < tags.length; t++) {
                    String tag = tags[t];
                    if(tag.length() == 0) continue;
                    int remainLength = cont.length - i;
                    if(remainLength < tag.length()) continue;
                    int tagLen = tag.length();
                    boolean same = true;
                    for (int j = 0; j < tagLen; j++) {
                      if(cont[j + i] == tag.charAt(j)) continue;
                      same = false;
                      break;
                    }
                    // A tag without a closing '>' is only a prefix, so it matches only when a '>'
                    // appears somewhere in the rest of the input.
                    if(same && !tag.endsWith(">") && new String(cont, i, remainLength).indexOf(TAG_END) < 0) same = false;
                    if(same) {
                        // a tag prefix without '>' keeps everything up to the closing '>'
                        if(tag.endsWith(">")) {
                            buffer.append(tag);
                            // Jumps past the whole tag; the decrement offsets the loop's own
                            // increment.
                            i += tagLen;
                            i--;
                        } else {
                            while(cont[i] != TAG_END) buffer.append(cont[i++]);
                            buffer.append(cont[i]);
                        }
                        matched = true;
                        break;
                    }
                }
                // A '<' that starts none of the tags is escaped, e.g. "a<c" with tags {"<b>"}
                // gives "a&lt;c".
                if(!matched) buffer.append("&lt;");
            } else if (cont[i] == TAG_END) {
                buffer.append("&gt;");
            } else if (cont[i] == AMP) {
                buffer.append("&amp;");
            } else {
                buffer.append(cont[i]);
            }
        }
        return buffer.toString();
    }
    
}
