/*
 * Writes values into a byte-array slice and reads them back through one cursor, position, which
 * reads and writes share. Fixed-width ints, shorts and longs are big-endian. The vb forms carry
 * seven bits per byte, low group first, with the high bit set only on the final byte. Strings are
 * stored as a null flag, a vb length and two bytes per char. No method checks against the end of
 * the slice, so callers must size the array or consult left() before writing.
 */
package com.seldatix.ir.util.common.vector;

import java.io.IOException;

public class WritableByteVector extends ByteVector implements VectorWriter, VectorReader {

	/**
	 * An absolute index into vector, not relative to start; the array constructor and init set it
	 * to start.
	 */
	public int position;
	
	public WritableByteVector() {
	}

	public WritableByteVector(byte[] vector, int start, int length) {
		super(vector, start, length);
		this.position = start;
	}
	
	public void init(byte[] vector, int start, int length) {
		super.init(vector, start, length);
		this.position = start;
	}
	
	public void position(int pos) {
		this.position = pos;
	}
	
	public int position() {
		return this.position;
	}
	
	public int left() {
		// For start 10, length 20 and position 15 this gives 20 - 5 = 15.
		return length - (position - start);
	}
	
	/**
	 * Gives the number of bytes writeVbInt uses for n: 1 for 0..127, 2 for 128..16383, and so on
	 * up to 5.
	 */
	public int checkVbLength(int n) {
		assert(n >= 0);
		int ret = 1;
		while (n >= 0x80) {
			n >>>= 7;
			ret++;
		}
		return ret;
	}
	
	public void write(byte[] b) {
		write(b, 0, b.length);
	}
	
	public void write(byte[] b, int off, int len) {
		// Only the array bounds are enforced here, not start + length.
		System.arraycopy(b, off, this.vector, this.position, len);
		this.position += len;
	}
	
	public void read(byte[] b) {
		read(b, 0, b.length);
	}
	
	public void read(byte[] b, int off, int len) {
		System.arraycopy(this.vector, this.position, b, off, len);
		this.position += len;
	}
	
	public void writeByte(byte b){
		this.vector[this.position++] = b;
	}
	
	public int readByte() {
		return (0xff & this.vector[this.position++]);
	}

	public void writeVbInt(int n) {
		assert (n >= 0) : n;
		
		// Seven low bits are emitted per byte with the high bit clear, then the last group with
		// the high bit set, so 300 becomes 0x2C then 0x82.
		while (n >= 0x80) {
			this.vector[this.position++] = (byte)(n & 0x7f);
			n >>>= 7;
		}
		this.vector[this.position++] = (byte)(n | 0x80);
	}

	public int readVbInt() {
		int shift = 0;
		int n = 0;
		
		// Continuation bytes have bit 7 clear, so they are non-negative and need no mask; 0x2C,
		// 0x82 gives 44 | (2 << 7) = 300.
		while ((this.vector[this.position] & 0x80) == 0){
			n |= (this.vector[this.position++] << shift);
			shift += 7;
		}
		n |= ((this.vector[this.position++] & 0x7f) << shift);
		return n;
	}
	
	public void writeVbLong(long n) {
		assert (n >= 0) : n;
		
		while (n >= 0x80) {
			this.vector[this.position++] = (byte)(n & 0x7f);
			n >>>= 7;
		}
		this.vector[this.position++] = (byte)(n | 0x80);
	}
	
	public long readVbLong() {
		int shift = 0;
		long n = 0;
		
		while ((this.vector[this.position] & 0x80) == 0){
			// Casting to long before shifting lets shifts of 32 or more land in the upper half
			// instead of wrapping as an int shift would.
			n |= ((long)this.vector[this.position++] << shift);
			shift += 7;
		}
		n |= ((long)(this.vector[this.position++] & 0x7f) << shift);
		return n;
	}

	public void writeInt(int value) {
		// The most significant byte comes first, so 0x01020304 is written as 01 02 03 04.
		this.vector[this.position++] = (byte) ((value & 0xff000000) >>> 24);
		this.vector[this.position++] = (byte) ((value & 0x00ff0000) >>> 16);
		this.vector[this.position++] = (byte) ((value & 0x0000ff00) >>> 8);
		this.vector[this.position++] = (byte) ((value & 0x000000ff) >>> 0);
	}

	public int readInt() {
		return (0xff & this.vector[this.position++]) << 24
				| (0xff & this.vector[this.position++]) << 16
				| (0xff & this.vector[this.position++]) << 8
				| (0xff & this.vector[this.position++]) << 0;
	}

	public void writeShortInt(int value) {
		// Values above 0xffff are caught only with assertions enabled; otherwise their upper bits
		// are dropped.
		assert(value >= 0 && value <= 0xffff) : value;
		this.vector[this.position++] = (byte) ((value & 0xff00) >>> 8);
		this.vector[this.position++] = (byte) ((value & 0x00ff) >>> 0);
	}
	
	public int readShortInt() {
		return (0xff & this.vector[this.position++]) << 8
				| (0xff & this.vector[this.position++]) << 0;
	}
	
	public void writeLong(long value) {
		this.vector[this.position++] = (byte) ((value & 0xff00000000000000L) >>> 56);
		this.vector[this.position++] = (byte) ((value & 0x00ff000000000000L) >>> 48);
		this.vector[this.position++] = (byte) ((value & 0x0000ff0000000000L) >>> 40);
		this.vector[this.position++] = (byte) ((value & 0x000000ff00000000L) >>> 32);
		this.vector[this.position++] = (byte) ((value & 0x00000000ff000000L) >>> 24);
		this.vector[this.position++] = (byte) ((value & 0x0000000000ff0000L) >>> 16);
		this.vector[this.position++] = (byte) ((value & 0x000000000000ff00L) >>> 8);
		this.vector[this.position++] = (byte) ((value & 0x00000000000000ffL) >>> 0);
	}

	public long readLong() {
		// Masking each byte with 0xffL stops its sign from spreading into the higher bits.
		return (0xffL & this.vector[this.position++]) << 56
				| (0xffL & this.vector[this.position++]) << 48
				| (0xffL & this.vector[this.position++]) << 40
				| (0xffL & this.vector[this.position++]) << 32
				| (0xffL & this.vector[this.position++]) << 24
				| (0xffL & this.vector[this.position++]) << 16
				| (0xffL & this.vector[this.position++]) << 8
				| (0xffL & this.vector[this.position++]) << 0;
	}

	public void writeString(String value) throws IOException {
	    if (value != null) {
	    	// Flag byte 1, then the vb char count, then each UTF-16 unit as two big-endian bytes,
	    	// so "A" becomes 01 81 00 41 and takes at most 1 + 5 + 2 * length bytes in general.
	    	this.vector[this.position++] = 1;
	        int length = value.length();
	        writeVbInt(length);
	        for (int i = 0; i < length; i++) {
	        	char c = value.charAt(i);
	            this.vector[this.position++] = (byte) ((c & 0xff00) >>> 8);
	            this.vector[this.position++] = (byte) ((c & 0x00ff) >>> 0);
	        }
	    } else {
	    	this.vector[this.position++] = 0;
	    }
	}
	
	public String readString() {
	    // Any non-zero flag byte counts as a present string.
	    if ((0xff & this.vector[this.position++]) == 0) {
	    	return null;
	    }
	    
	    int length = readVbInt();
	    char[] buf = new char[length];
	    for (int i = 0; i < length; i++) {
	    	// Each char is rebuilt from its high and low byte, so surrogate pairs come back
	    	// exactly as they were written.
	    	buf[i] = (char)(((0xff & this.vector[this.position++]) << 8) +
	    			((0xff & this.vector[this.position++]) << 0));
	    }
	    
	    return new String(buf);
	}
	
}
