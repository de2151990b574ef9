/*
 * A view onto a slice of a char array that can serve as a hash key and be searched for substrings
 * without building Strings. equals and hashCode read the slice contents, and the hash is cached
 * until init re-points the view. toCharArray, getArray and getUpperCharVector copy the slice,
 * while getCopy and the copy constructor share the same backing array.
 */
package com.seldatix.ir.util.common.vector;

import com.seldatix.ir.util.common.CharUtil;

public class CharVector {

	public char[] vector;

	public int start;

	public int length;

	/**
	 * Cached hash where 0 means not yet computed, so a slice whose hash really is 0 is recomputed
	 * on every call.
	 */
	private int hash = 0;

	public CharVector() {
		this.vector = null;
		this.start  = -1;
		this.length = -1;
	}
	
	public CharVector(String string) {
	    // The view covers a new array from toCharArray, so it is detached from the String.
	    char[] charArray = string.toCharArray();
		init(charArray, 0, charArray.length);
	}

	public CharVector(char[] vector, int start, int length) {
		init(vector, start, length);
	}

	public CharVector(CharVector org) {
		this(org.vector, org.start, org.length);
	}

	public void init(char[] vector, int start, int length) {
		assert(start >= 0 && start <= vector.length) : new StringBuffer("start=").append(start).
			append(",length=").append(length).append(",vlength=").append(vector.length);
		assert(length >= 0) : new StringBuffer("start=").append(start).
			append(",length=").append(length).append(",vlength=").append(vector.length);
		assert(start + length <= vector.length) : new StringBuffer("start=").append(start).
			append(",length=").append(length).append(",vlength=").append(vector.length);

		this.vector = vector;
		this.start  = start;
		this.length = length;
		// The cache must be cleared because the view now covers different chars.
		this.hash = 0;
	}

	@Override
	public String toString() {
		return new String(vector, start, length);
	}

	public char[] toCharArray() {
		char[] temp = new char[length];
		System.arraycopy(vector, start, temp, 0, length);
		return temp;
	}

	/**
	 * The cast is unchecked, so an argument of another type throws ClassCastException and null
	 * throws NullPointerException; only length and chars are compared, not start offsets.
	 */
	public boolean equals(Object obj) {
		CharVector casted = (CharVector)obj;
		if (length != casted.length) {
			return false;
		}

		int castedStart = casted.start;
		for (int i=start; i<start+length; i++) {
			if (vector[i] != casted.vector[castedStart++]) {
				return false;
			}
		}

		return true;
	}

	public boolean equalsIgnoreCase(CharVector casted) {
		if (length != casted.length) {
			return false;
		}

		int castedStart = casted.start;
		for (int i=start; i<start+length; i++) {
			char c = casted.vector[castedStart++];
			char d = vector[i];
			// Comparing both upper and lower case covers characters whose case mappings do not
			// round-trip.
			if (c != d && Character.toUpperCase(c) != Character.toUpperCase(d) &&
					Character.toLowerCase(c) != Character.toLowerCase(d)) {
				return false;
			}
		}

		return true;
	}
	
	public int hashCode() {
        int hashCode = hash;
        if (hash == 0) {
			for (int i=start; i<start+length; i++) {
				// (h << 5) - h equals h * 31, so the slice 'a','b' gives 97 * 31 + 98 = 3105.
				hashCode = ((hashCode << 5) - hashCode) + (vector[i]);
			}
	        // Negation keeps the result non-negative except for Integer.MIN_VALUE, which stays
	        // negative.
	        hashCode = hashCode >= 0 ? hashCode : -hashCode;
	        hash = hashCode;
	        return hashCode;  
        }
        else {
        	return hashCode;
        }
	}

	/**
	 * Both offset and the result are relative to start; a negative offset becomes 0, and an empty
	 * pattern returns offset capped at length.
	 */
	public int relativeIndexOf(final CharVector pattern, int offset) {
		if (offset < 0) {
			offset = 0;
		}

		if (pattern.length == 0) {
			return offset <= length ? offset : length;
		}

		char first = pattern.vector[pattern.start];
		// max is the last absolute index where a full match can still begin; with start 2, length
		// 5 and pattern length 3, max is 4.
		int max = (start + length) - pattern.length;

		int i = offset + start;
		while (i <= max) {
			while (i <= max && vector[i] != first) {
				i++;
			}

			if (i <= max) {
				// i moves past the first char before the rest is compared, so after a mismatch the
				// scan resumes at the next position; end is where the remaining pattern.length - 1
				// chars stop.
				int j = ++i;
				final int end = j + pattern.length - 1;
				for (int k = pattern.start + 1; j < end && vector[j] == pattern.vector[k]; j++, k++);

				// j reaching end means every remaining char matched, and i - 1 is the absolute
				// match start.
				if (j == end) {
					return i - 1 - start;
				}
			}
		}

		return -1;
	}

	/**
	 * Unlike relativeIndexOf, offset and the returned index are absolute positions in vector, and
	 * offset is used exactly as given.
	 */
	public int indexOf(final CharVector pattern, int offset) {
		char first = pattern.vector[pattern.start];
		int max = (start + length) - pattern.length;

		int i = offset;
		while (i <= max) {
			while (i <= max && vector[i] != first) { i++; }

			if (i <= max) {
				int j = ++i;
				final int end = j + pattern.length - 1;
				for (int k = pattern.start + 1; j < end && vector[j] == pattern.vector[k]; j++, k++);

				if (j == end) {
					return i - 1;
				}
			}
		}

		return -1;
	}

	/**
	 * 해당 CharVector의 대문자로 이루어진 CharVector를 만들어서 반환한다.
	 */
	public CharVector getUpperCharVector()
	{
		char[] copy = new char[length];
		System.arraycopy(vector, start, copy, 0, length);
		// Only the copy is passed to CharUtil, so this view's own array is not handed out.
		CharUtil.toUpperCase(copy);
		return new CharVector(copy, 0, copy.length);
	}

	public char[] getArray()
	{
		char[] copy = new char[length];
		System.arraycopy(vector, start, copy, 0, length);
		
		return copy;
	}

	/**
	 * 같은 char[]와 범위를 공유하는 새 CharVector를 반환한다.
	 */
	public CharVector getCopy()
	{
		return new CharVector(this);
	}

	/**
	 * Wraps cs without copying, so later changes to cs show through the vector.
	 */
	public static CharVector valueOf(char[] cs) {
		return new CharVector(cs, 0, cs.length);
	}

}
