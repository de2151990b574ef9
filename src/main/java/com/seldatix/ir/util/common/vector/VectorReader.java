/*
 * Declares sequential reads of raw bytes and of fixed-width and variable-byte integers from a byte
 * source; WritableByteVector implements it over an array.
 */
package com.seldatix.ir.util.common.vector;

import java.io.IOException;

public interface VectorReader {

	public void read(byte[] b) throws IOException;

	public void read(byte[] b, int off, int len) throws IOException;
	
	public int readByte() throws IOException;

	public int readVbInt() throws IOException;
	
	public long readVbLong() throws IOException;

	public int readInt() throws IOException;

	public long readLong() throws IOException;

}
