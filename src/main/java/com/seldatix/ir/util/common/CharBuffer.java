/*
 * A growable char array used like a string builder: every append turns its value into chars and
 * goes through the array-range append, which grows storage before copying, and toCharArray or
 * toString copy out only the filled part.
 */
package com.seldatix.ir.util.common;

public class CharBuffer {

	private char[] value;
	private int count;

	public CharBuffer(int capacity) {
		this.value = new char[capacity];
		this.count = 0;
	}

	public CharBuffer() {
		this(16);
	}

	/**
	 * Takes the number of extra chars needed and adds the current count before comparing with the
	 * array length.
	 */
	private void ensureCapacity(int minimudCapacity) {
		minimudCapacity += count;
		if (value.length < minimudCapacity) {
			expandCapacity(minimudCapacity);
		}
	}

	private void expandCapacity(int minimumCapacity) {
		// Grows to twice the old length plus two, e.g. 16 to 34; an int overflow turns negative
		// and is clamped to the largest int, and a request larger than the doubled size wins.
		int newCapacity = (value.length + 1) * 2;
		if (newCapacity < 0) {
			newCapacity = Integer.MAX_VALUE;
		} else if (minimumCapacity > newCapacity) {
			newCapacity = minimumCapacity;
		}

		char newValue[] = new char[newCapacity];
		System.arraycopy(value, 0, newValue, 0, count);
		value = newValue;
	}

	public CharBuffer append(char chars[], int offset, int len) {
		ensureCapacity(len);
		System.arraycopy(chars, offset, value, count, len);
		count += len;
		return this;
	}

	public CharBuffer append(char chars[]) {
		return append(chars, 0, chars.length);
	}

	public CharBuffer append(String str) {
		char[] chars = str.toCharArray();
		return append(chars, 0, chars.length);
	}

	public CharBuffer append(int i) {
		char[] chars = String.valueOf(i).toCharArray();
		return append(chars, 0, chars.length);
	}

	public CharBuffer append(char c) {
		ensureCapacity(1);
		value[count++] = c;
		return this;
	}

	public CharBuffer append(long l) {
		char[] chars = String.valueOf(l).toCharArray();
		return append(chars, 0, chars.length);
	}

	public CharBuffer append(double d) {
		char[] chars = String.valueOf(d).toCharArray();
		return append(chars, 0, chars.length);
	}

	public CharBuffer append(float f) {
		char[] chars = String.valueOf(f).toCharArray();
		return append(chars, 0, chars.length);
	}

	/**
	 * A null argument throws NullPointerException from toString.
	 */
	public CharBuffer append(Object o) {
		char[] chars = o.toString().toCharArray();
		return append(chars, 0, chars.length);
	}

	public char[] toCharArray() {
		final char[] newArray = new char[count];
		System.arraycopy(value, 0, newArray, 0, count);
		return newArray;
	}

	public String toString() {
		return new String(toCharArray());
	}
}
