/*
 * Declares sequential writes of raw bytes, fixed-width and variable-byte integers, and strings to
 * a byte sink; WritableByteVector implements it alongside the matching VectorReader reads.
 */
package com.seldatix.ir.util.common.vector;

import java.io.IOException;

public interface VectorWriter {

	public void write(byte[] b) throws IOException;

	public void write(byte[] b, int off, int len) throws IOException;

	public void writeByte(byte b) throws IOException;

	public void writeVbInt(int n) throws IOException;
	
	public void writeVbLong(long n) throws IOException;

	public void writeInt(int value) throws IOException;

	public void writeLong(long value) throws IOException;
	
	public void writeString(String value) throws IOException;

}
