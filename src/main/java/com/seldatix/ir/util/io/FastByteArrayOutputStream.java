/*
 * Collects written bytes in a growing array; array() hands out the live backing array and
 * toByteArray a trimmed copy.
 */
package com.seldatix.ir.util.io;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * A growable byte buffer without synchronization; its backing array is handed out as it is.
 */
public class FastByteArrayOutputStream extends OutputStream {
	private byte[] buffer;
	/**
	 * Count of valid bytes; the backing array may be longer.
	 */
	public int length;

	public FastByteArrayOutputStream() {
		this(64);
	}

	public FastByteArrayOutputStream(int initialCapacity) {
		buffer = new byte[Math.max(initialCapacity, 1)];
	}

	private void ensure(int capacity) {
		if (capacity > buffer.length) {
			// Capacity at least doubles: a full 64-byte buffer plus one write grows to 128.
			buffer = Arrays.copyOf(buffer, Math.max(capacity, buffer.length * 2));
		}
	}

	public void write(int b) {
		ensure(length + 1);
		buffer[length++] = (byte) b;
	}

	public void write(byte[] b, int off, int len) {
		ensure(length + len);
		System.arraycopy(b, off, buffer, length, len);
		length += len;
	}

	public byte[] array() {
		return buffer;
	}

	public int position() {
		return length;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(buffer, length);
	}

	public void reset() {
		// Keeps the array, so later writes reuse it.
		length = 0;
	}
}
