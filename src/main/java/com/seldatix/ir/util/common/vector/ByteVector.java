/*
 * A mutable view onto a slice of a byte array, given as array, start offset and length, which is
 * compared without copying. compareTo orders slices lexicographically as unsigned bytes, and the
 * equals overloads check length and then each byte.
 */
package com.seldatix.ir.util.common.vector;

public class ByteVector {
	public byte[] vector;
	public int start;
	public int length;
	
	/**
	 * Leaves an unset view with start and length -1, so init must run before any comparison or
	 * toString.
	 */
	public ByteVector() {
		this.vector = null;
		this.start = -1;
		this.length = -1;
	}
	
	public ByteVector(byte[] vector, int start, int length) {
		init(vector, start, length);
	}
	
	public void init(byte[] vector, int start, int length) {
		// These range checks run only with assertions enabled; otherwise a bad range shows up
		// later as an index exception.
		assert(start >= 0 && start <= vector.length) : new StringBuffer("start=").append(start).
			append(",length=").append(length).append(",vlength=").append(vector.length);
		assert(length >= 0 && length <= vector.length) : new StringBuffer("start=").append(start).
			append(",length=").append(length).append(",vlength=").append(vector.length);
		assert(start + length <= vector.length) : new StringBuffer("start=").append(start).
			append(",length=").append(length).append(",vlength=").append(vector.length);
		
		this.vector = vector;
		this.start = start;
		this.length = length;
	}
	
	public int compareTo(ByteVector target) {
		byte[] tvector = target.vector;
		int tstart = target.start;
		int tlen = target.length;
		
		int len = (length < tlen) ? length : tlen;
		for (int i = 0; i < len; i++) {
			// Masking with 0xff compares bytes as unsigned 0..255, so 0x80 sorts after 0x7f: 128 -
			// 127 = 1.
			int diff = (0xff & this.vector[this.start + i]) - (0xff & tvector[tstart + i]);
			if (diff != 0) {
				return diff;
			}
		}
		
		// When the common prefix matches, the shorter slice sorts first; lengths 3 and 5 give -2.
		return length - tlen;
	}
	
	public boolean equals(ByteVector target) {
		if (this.length != target.length) {
			return false;
		}
		
		byte[] tvector = target.vector;
		int tstart = target.start;
		for (int i = 0; i < this.length; i++) {
			if (this.vector[this.start + i] != tvector[tstart + i]) {
				return false;
			}
		}
		return true;
	}
	
	public boolean equals(byte[] target) {
		if (this.length != target.length) {
			return false;
		}
		
		for (int i = 0; i < this.length; i++) {
			if (this.vector[this.start + i] != target[i]) {
				return false;
			}
		}
		return true;
	}
	
	public String toString() {
		// Decodes with the platform default charset.
		return new String(this.vector, this.start, this.length);
	}
}
