/*
 * Maps each source string to an index in a target list. Equal strings are paired first through a
 * map from each target to its index. Every remaining source takes the target with the highest
 * score: common-prefix length plus end-aligned equal characters plus longest common subsequence,
 * divided by the target length. That score can exceed 1.
 */
package com.seldatix.ir.util.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SmartMatcher {
// to list에서 from list index에 해당하는 문자열의 인덱스를 반환한다.
    public static int match (String from, String[] to)
    {
        // Yields -1 when to is empty.
        return (match (new String[] {from}, to)) [0];
    }

// from list의 문자열중의 to list의 문자열과 같은것이 있는가?    
    public static int[] match (String[] from, String[] to)
    {
        // The -1 (UNDEFINED) fill lets the second pass find sources without an exact match.
        int[] direction = new int [from.length];
        Arrays.fill (direction, -1);

        Set fromSet = new HashSet (from.length,1);

        Map toMap = new HashMap (to.length, 1);
        Set toSet = toMap.keySet();

        addAll (fromSet, from);
        // For a string repeated in to, the later put wins, so exact matches point at its last
        // index.
        putAll (toMap, to);

//      1. from list안에 to list안의 문자열중 같은것이 있는가?    
        for (int i=0;i< from.length;i++)
            if (toSet.contains (from [i]))
            {
                Integer index = (Integer) toMap.get (from [i]);
                
                direction [i] = index;
            }
        
//        2. 일치하는 것이 없으면 접두/접미/LCS 점수가 가장 높은 문자열로 매핑
        for (int i=0;i< from.length;i++)
            if (direction [i] == UNDEFINED)
            {
                // Starting at -1.0 lets a zero score still win, and the strict < keeps the
                // earliest target on ties.
                double max = -1.0;
                int maxIdx = -1;
                for (int j=0; j < to.length; j++)
                {
                    double matchScore = getMatchScore (from [i], to [j]);
                    
                    if (max < matchScore)
                    {
                        maxIdx = j;
                        max = matchScore;
                    }
                }
                
                direction [i] = maxIdx;
            }
        
        return direction;
    }
    
    private static void addAll (Collection col, String[] list)
    {
        for (int i=0; i < list.length; i++)
        	col.add (list [i]);
    }

    private static void putAll (Map map, String[] list)
    {
        for (int i=0; i < list.length; i++)
            map.put (list [i], Integer.valueOf (i));
    }

    private static final int UNDEFINED = -1;

    private static double getMatchScore (String src, String dst)
    {
        char [] srcArr = src.toCharArray();
        char [] dstArr = dst.toCharArray();
        
        int lcs = getLcsScore (srcArr, dstArr);
        
        int prefix = getPrefixScore (srcArr, dstArr);
        int suffix = getSuffixScore (srcArr, dstArr);
        
        final double N = dst.length();
        
        // For src "abcx" and dst "abdx": prefix 2, suffix 3 (x, b, a), LCS 3 ("abx"), so the score
        // is 8/4 = 2.0.
        return (prefix + suffix + lcs) / N;
    }

    // counts the positions, aligned from the end, where both arrays hold the same character
    public static int getSuffixScore (char[] src, char[] dst)
    {
        int suffix = 0;
        
        int srcIndex = src.length;
        int dstIndex = dst.length;

        while (srcIndex > 0 && dstIndex > 0) if (src[--srcIndex] == dst[--dstIndex]) suffix++;
        
        return suffix;
    }

    public static int getPrefixScore (char[] src, char[] dst)
    {
        // Stops at the first differing position, while getSuffixScore keeps counting past
        // mismatches.
        int prefix = 0;
        for (int i=0; i<src.length && i<dst.length; i++)
            if (src [i] == dst [i])
                prefix += 1;
            else
                break;

        return prefix;
    }
    
/*********************************************************
 The code for finding the length of a longest common subsequence
 ********************************************************/
    public static int getLcsScore (char [] a, char [] b)
    {
        // Only two DP rows are kept, and flag alternates which one is current, so memory grows
        // with b's length alone.
        int [][] score = new int [2][b.length + 1];
        
        boolean flag = true;
        for (int aIndex = 1; aIndex <= a.length; aIndex++)
        {
            flag = !flag;

            int current = flag ? 1 : 0;
            int previous = flag ? 0 : 1;

            for (int bIndex = 1; bIndex <= b.length; bIndex++)
            {
                int same = (a [aIndex-1] == b [bIndex-1]) ? 1 : 0;

                // On equal characters the diagonal plus one can win, otherwise the larger of the
                // cell above or left; column 0 stays 0.
                score [current][bIndex] = max (score [previous][bIndex-1] + same,     // 양쪽 same
                                                                score [previous][bIndex],             // b
                                                                score [current][bIndex-1]);        // a
            }
        }

        // flag still names the last row written. For an empty a no row is written and row 1 is all
        // zeros, giving 0. For "ab" and "ba" the result is 1.
        return score [flag ? 1 : 0][b.length];
    }


    public static int max (int a, int b, int c)
    {
        return (a>b ? (a>c ? a : c) : (b>c? b : c));
    }    

    /**
     * Demo: prints one score, then each source beside its chosen target. No target is empty, so
     * every index is valid.
     */
    public static void main(final String arr[]) {
    	final double matchScore = getMatchScore ("prAefixteAst", "pAreftest");
    	System.out.println(matchScore);
    	
    	  final String[] from = new String[] {"asjhdak", "edfjsjkl", "aerfnakne", "3rwei", "wtnsf", "mekflsfkm", "wtlnedslgk", "mefn;sone", "shrhgnos4"};
    	  final String[] to = new String[] {"aeajhdak", "4ltjwtnsf", "eiougshrhgno4", "e5edfsjkl", "mkflsfko9shm", "wtlnedslgk", "mefnodsne", "erf4efnakne", "3rwei"};
    	  final int[] matches = match(from, to);
    	  for (int i = 0; i < matches.length; i++) {
    		  System.out.println(from[i] + "\t" + to[matches[i]]);
    	}
    }

}
