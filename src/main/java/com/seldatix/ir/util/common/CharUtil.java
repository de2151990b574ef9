/*
 * Static helpers that work on char arrays directly: copying, trimming, case mapping, removing or
 * compacting whitespace, comparing and searching. toUpperCase and toLowerCase change the given
 * array in place and return it, while getUpperCase, getUpperCaseCopy and the copy methods return
 * new arrays. The range variants take a start and a length and do no bounds checks of their own,
 * so a bad range surfaces as an array index exception.
 */
package com.seldatix.ir.util.common;

import java.util.Arrays;

public final class CharUtil {

	public static final char[] copyOf(char[] in) {
		return copyOf(in, 0, in.length);
	}

	public static final char[] copyOf(char[] in, int start, int length) {
		char[] copy = new char[length];
		System.arraycopy(in, start, copy, 0, length);
		return copy;
	}

	public static final int digit(char in) {
		return in - '0';
	}

	public static final int digit(char[] in) {
		return digit(in, 0, in.length);
	}

	public static final int digit(char[] in, int start, int len) {
		int val = 0;

		for (int i = 0; i < len; i++) {
			// Each digit is weighted by 10 to the power len-i-1 through pow, so "123" gives 1*100
			// + 2*10 + 3 = 123; chars are not checked to be digits.
			val += digit(in[start + i]) * pow(10, len - i);
		}

		return val;
	}

	// returns a^(t-1)
	private static final int pow(int a, int t) {
		int bb = 1;
		// A t of 1 or less gives 1.
		for (int i = 0; i < t - 1; i++)
			bb *= a;

		return bb;
	}

	public static final boolean isDigit(char a) {
		if (a < '0' || a > '9') {
			return false;
		}
		return true;
	}

	public static final boolean isAlpha(char a) {
		if ((a >= 'a' && a <= 'z') || (a >= 'A' && a <= 'Z')) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isAlphaNumeric(char c) {
		// The first two tests reject anything outside '0'..'z' before the exact ranges are
		// checked.
		if (c <= 'z' && c >= '0' && ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
			return true;
		} else {
			return false;
		}
	}

	public static final char[] trim(char[] iter) {
		int len = iter.length;
		int st = 0;
		char[] val = iter;

		// Any char at or below space counts as blank here, control chars included, unlike isSpace.
		while ((st < len) && (val[st] <= ' ')) {
			st++;
		}
		// The st < len guard stops the right scan at st, so an all-blank or empty array ends with
		// len equal to st and gives an empty result.
		while ((st < len) && (val[len - 1] <= ' ')) {
			len--;
		}

		char[] nca = new char[len - st];
		if (len > st) {
			System.arraycopy(iter, st, nca, 0, len - st);
			return nca;
		} else {
			return new char[] {};
		}
	}

	public static final boolean isSpace(char c) {
		if ((c == ' ') || (c == '\t') || (c == '\n') || (c == '\r')) {
			return true;
		} else {
			return false;
		}
	}

	public final static boolean isValidId(String name) {
		// Accepts ASCII letters, digits, underscore and hyphen only; an empty string passes.
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z') && (ch < '0' || ch > '9') && (ch != '_')
					&& (ch != '-')) {
				return false;
			}
		}

		return true;
	}

	public static int compareToIgnoreCase(char[] o1, char[] o2) {
		int len1 = o1.length;
		int len2 = o2.length;
		int limit = Math.min(len1, len2);

		for (int k = 0; k < limit; k++) {
			char c1 = o1[k];
			char c2 = o2[k];
			if (c1 != c2) {
				// Only differing chars are upper-cased, and the result is the difference of the
				// upper-cased forms, e.g. "abc" against "ABD" gives 'C' - 'D' = -1; if one array
				// is a prefix of the other, the length difference decides.
				c1 = Character.toUpperCase(c1);
				c2 = Character.toUpperCase(c2);
				if (c1 != c2) {
					return c1 - c2;
				}
			}
		}
		return len1 - len2;
	}

	public static int compareTo(char[] o1, char[] o2) {
		int len1 = o1.length;
		int len2 = o2.length;
		int limit = Math.min(len1, len2);

		for (int k = 0; k < limit; k++) {
			char c1 = o1[k];
			char c2 = o2[k];
			if (c1 != c2) {
				return c1 - c2;
			}
		}
		return len1 - len2;
	}

	public static int indexOf(char[] chars, char c) {
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == c) {
				return i;
			}
		}

		return -1;
	}

	// ///////////////////////////
	// toUpperCase //
	// ///////////////////////////
	public static final char[] getUpperCaseCopy(char[] ca) {
		char[] copy = new char[ca.length];
		for (int i = 0; i < ca.length; i++) {
			copy[i] = Character.toUpperCase(ca[i]);
		}
		return copy;
	}

	public static final char[] getUpperCase(char[] ca) {
		return getUpperCase(ca, 0, ca.length);
	}

	/**
	 * Changes the given array itself; use getUpperCaseCopy or getUpperCase to keep the input.
	 */
	public static final char[] toUpperCase(char[] ca) {
		for (int i = 0; i < ca.length; i++) {
			ca[i] = Character.toUpperCase(ca[i]);
		}
		return ca;
	}

	public static final char[] toUpperCase(char[] ca, int start, int len) {
		for (int i = start; i < start + len; i++) {
			ca[i] = Character.toUpperCase(ca[i]);
		}
		return ca;
	}

	public static final char[] getUpperCase(char[] ca, int start, int len) {
		char[] out = new char[len];
		for (int i = 0; i < len; i++) {
			out[i] = Character.toUpperCase(ca[i + start]);
		}
		return out;
	}

	// ///////////////////////////
	// toLowerCase //
	// ///////////////////////////
	public static final char[] toLowerCase(char[] ca) {
		for (int i = 0; i < ca.length; i++) {
			ca[i] = Character.toLowerCase(ca[i]);
		}
		return ca;
	}

	public static final char[] toLowerCase(char[] ca, int start, int len) {
		for (int i = start; i < start + len; i++) {
			ca[i] = Character.toLowerCase(ca[i]);
		}
		return ca;
	}

	public static final char[] removeWhitespace(char[] ca) {
		// Sized for the case of no whitespace, then cut down to the kept count.
		char[] new_ca = new char[ca.length];

		int index = 0;
		for (int i = 0; i < ca.length; i++) {
			char ch = ca[i];
			if ((ch == ' ') || (ch == '\t') || (ch == '\n') || (ch == '\r')) {
				continue;
			}

			new_ca[index++] = ca[i];
		}

		char[] result = new char[index];
		System.arraycopy(new_ca, 0, result, 0, index);
		return result;
	}

	public static final char[] replace(char[] source, char[] changee, char represent) {
		// Cloned so that sorting, which binarySearch needs, does not reorder the caller's array.
		changee = changee.clone();
		Arrays.sort(changee);

		char[] new_ca = new char[source.length];
		int index = 0;
		for (int i = 0; i < source.length; i++) {
			char ch = source[i];
			if (Arrays.binarySearch(changee, ch) >= 0) {
				new_ca[index++] = represent;
			} else {
				new_ca[index++] = ch;
			}
		}

		char[] result = new char[index];
		System.arraycopy(new_ca, 0, result, 0, index);
		return result;
	}

	public static final char[] compactWhitespace(char[] ca) {
		// True while the previous char was whitespace, so only the first char of each run is kept:
		// "a \t b" becomes "a b".
		boolean flag = false;

		char[] new_ca = new char[ca.length];
		int index = 0;

		for (int i = 0; i < ca.length; i++) {
			// The ch <= ' ' test below matters because a long shift uses only the low six bits of
			// its count, so 'I' (73) would otherwise shift by 9 and test as a tab.
			char ch = ca[i];
			// bit mask of tab, line feed, form feed, carriage return and space
			if ((ch <= ' ') && (((0x100003600L >> ch) & 1) != 0)) {
				if (!flag) {
					new_ca[index++] = ca[i];
					flag = true;
				}
			} else {
				flag = false;
				new_ca[index++] = ca[i];
			}
		}

		char[] result = new char[index];
		System.arraycopy(new_ca, 0, result, 0, index);
		return result;
	}

	public static final boolean isCharEquals(final char[] src, final int sStart, final int sLength, final char[] dest,
			int dStart, int dLength) {
		// Mismatched lengths fail at once; a zero length compares equal.
		if (sLength != dLength) {
			return false;
		}
		for (int i = sStart; i < sStart + sLength; i++) {
			if (src[i] != dest[dStart++]) {
				return false;
			}
		}

		return true;
	}

	public static final boolean equals(final char[] src, final int sStart, final int sLength, final char[] dest,
			int dStart, int dLength) {
		if (sLength != dLength) {
			return false;
		}

		int s = sStart;
		int d = dStart;
		int length = sLength;
		// Gives the same result as isCharEquals, walking both arrays with separate cursors.
		while (length-- > 0) {
			if (src[s++] != dest[d++]) {
				return false;
			}
		}
		return true;
	}

	public static final boolean equalsIgnoreCase(final char[] src, final int sStart, final int sLength,
			final char[] dest, int dStart, int dLength) {
		if (sLength != dLength) {
			return false;
		}

		int s = sStart;
		int d = dStart;
		int length = sLength;
		while (length-- > 0) {
			final char a = src[s++];
			final char b = dest[d++];

			// Both case mappings are compared because some chars differ after upper-casing alone
			// yet match after lower-casing.
			if (a == b || Character.toUpperCase(a) == Character.toUpperCase(b)
					|| Character.toLowerCase(a) == Character.toLowerCase(b)) {
				continue;
			}
			return false;
		}
		return true;
	}

	public static final char[] subChar(char[] src, int start, int length) {
		char[] r = new char[length];
		System.arraycopy(src, start, r, 0, length);
		return r;
	}

	public static final String substring(char[] src, int start, int end) {
		// end is exclusive, so the length passed is end - start.
		return new String(src, start, end - start);
	}

	/**
	 * Searches from start onward; a start at or past the length gives -1.
	 */
	public static final int indexOf(char[] src, char f, int start) {
		for (int i = start; i < src.length; i++) {
			if (src[i] == f)
				return i;
		}

		return -1;
	}
	
	public static final boolean isEmpty(char[] src) {
		if(src == null || src.length == 0) {
			return true;
		}
		
		return false;
	}
}
