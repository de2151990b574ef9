/*
 * Reads bytes from the window [position, limit) of a caller's array, which setBuffer can replace
 * at any time so that one stream object serves many buffers. The array is held, not copied.
 */
package com.seldatix.ir.util.io;

import java.io.InputStream;

/**
 * Reads from a byte array that can be refilled, without synchronization.
 */
public class FastByteArrayInputStream extends InputStream {
	private byte[] buffer;
	private int position;
	private int limit;

	public FastByteArrayInputStream() {
		this(new byte[256]);
		// A limit of 0 leaves the default buffer empty, so reads return -1 until setBuffer
		// supplies data.
		limit = 0;
	}

	public FastByteArrayInputStream(byte[] buffer) {
		setBuffer(buffer, 0, buffer.length);
	}

	public void setBuffer(byte[] buffer, int offset, int length) {
		this.buffer = buffer;
		this.position = offset;
		this.limit = offset + length;
	}

	public byte[] array() {
		return buffer;
	}

	public int read() {
		return position < limit ? buffer[position++] & 0xff : -1;
	}

	public int read(byte[] b, int off, int len) {
		if (position >= limit) {
			// A zero-length read returns 0 even at the end, as the InputStream contract requires.
			return len == 0 ? 0 : -1;
		}
		int n = Math.min(len, limit - position);
		System.arraycopy(buffer, position, b, off, n);
		position += n;
		return n;
	}

	public int available() {
		return limit - position;
	}

	public long skip(long n) {
		// The clamp makes a negative n skip nothing and keeps position from passing limit.
		int skipped = (int) Math.max(0, Math.min(n, limit - position));
		position += skipped;
		return skipped;
	}
}
