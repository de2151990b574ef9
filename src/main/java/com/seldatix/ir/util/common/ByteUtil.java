/*
 * Writes and reads primitives big-endian, high byte first, plus length-prefixed byte arrays and
 * strings, directly on any stream. Every reader pulls its bytes through read(), which turns end of
 * stream into EOFException. A reader must therefore be called in the same order and with the same
 * types as the matching writer.
 */
package com.seldatix.ir.util.common;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian primitives, variable-byte ints and strings on streams.
 */
public final class ByteUtil {
	private ByteUtil() {
	}

	/**
	 * InputStream.read returns -1 at the end; throwing here keeps that value from becoming a byte
	 * 0xff in callers.
	 */
	private static int read(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	public static void writeBoolean(OutputStream out, boolean value) throws IOException {
		out.write(value ? 1 : 0);
	}

	public static boolean readBoolean(InputStream in) throws IOException {
		return read(in) != 0;
	}

	public static void writeByte(OutputStream out, byte value) throws IOException {
		out.write(value);
	}

	public static byte readByte(InputStream in) throws IOException {
		return (byte) read(in);
	}

	public static void writeChar(OutputStream out, char value) throws IOException {
		// OutputStream.write keeps only the low 8 bits of its int, so these two calls write the
		// high byte and then the low byte.
		out.write(value >>> 8);
		out.write(value);
	}

	public static char readChar(InputStream in) throws IOException {
		// Java evaluates operands left to right, so the first byte read becomes the high byte.
		return (char) ((read(in) << 8) | read(in));
	}

	public static void writeShort(OutputStream out, short value) throws IOException {
		out.write(value >>> 8);
		out.write(value);
	}

	public static short readShort(InputStream in) throws IOException {
		return (short) ((read(in) << 8) | read(in));
	}

	public static void writeInt(OutputStream out, int value) throws IOException {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	public static int readInt(InputStream in) throws IOException {
		return (read(in) << 24) | (read(in) << 16) | (read(in) << 8) | read(in);
	}

	public static void writeLong(OutputStream out, long value) throws IOException {
		writeInt(out, (int) (value >>> 32));
		writeInt(out, (int) value);
	}

	public static long readLong(InputStream in) throws IOException {
		// The mask stops sign extension of the low half; without it, a low int of -1 would set all
		// 64 bits.
		return ((long) readInt(in) << 32) | (readInt(in) & 0xffffffffL);
	}

	public static void writeDouble(OutputStream out, double value) throws IOException {
		writeLong(out, Double.doubleToLongBits(value));
	}

	public static double readDouble(InputStream in) throws IOException {
		return Double.longBitsToDouble(readLong(in));
	}

	// 7-bit groups, low first; the last byte has bit 7 set
	public static void writeVbInt(OutputStream out, int n) throws IOException {
		// Example: 300 writes 0x2C (300 & 0x7f), then n becomes 2 and 2 | 0x80 = 0x82; readVbInt
		// rebuilds 44 + (2 << 7) = 300.
		while (n >= 0x80) {
			out.write(n & 0x7f);
			n >>>= 7;
		}
		out.write(n | 0x80);
	}

	public static int readVbInt(InputStream in) throws IOException {
		int shift = 0;
		int n = 0;
		int b;
		// Bytes with bit 7 clear are middle groups; the loop stops at the first byte with bit 7
		// set and adds its low 7 bits at the current shift.
		while (((b = read(in)) & 0x80) == 0) {
			n |= b << shift;
			shift += 7;
		}
		return n | ((b & 0x7f) << shift);
	}

	public static void writeBytes(OutputStream out, byte[] value) throws IOException {
		writeVbInt(out, value.length);
		out.write(value);
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		byte[] value = new byte[readVbInt(in)];
		int off = 0;
		while (off < value.length) {
			// read may return fewer bytes than asked, so the loop repeats until the array is full
			// or the stream ends.
			int n = in.read(value, off, value.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
		return value;
	}

	public static void writeString(OutputStream out, String value) throws IOException {
		// The prefix counts UTF-16 chars, not bytes; each char takes two bytes, so a string of n
		// chars costs the prefix plus 2n bytes.
		writeVbInt(out, value.length());
		for (int i = 0; i < value.length(); i++) {
			writeChar(out, value.charAt(i));
		}
	}

	public static String readString(InputStream in) throws IOException {
		char[] chars = new char[readVbInt(in)];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = readChar(in);
		}
		return new String(chars);
	}
}
