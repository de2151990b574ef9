/*
 * Drains an input stream and discards every byte, reading 128-byte chunks until end of stream and
 * then closing it; start, stop and the IOException hook are empty.
 */
package com.seldatix.ir.util.common.process;

import java.io.IOException;
import java.io.InputStream;

public class MuteStreamConsumer implements StreamConsumer {

	private static final int CHUNK = 128;
	
	private InputStream stream;
	
	public MuteStreamConsumer() {
	}
	
	public void setStream(InputStream stream) {
		this.stream = stream;
	}
	
	public void start() {
	}
	
	public void startConsume() throws IOException {
		// setStream must be called first, since a null stream throws NullPointerException at the
		// first read.
		byte[] b = new byte[CHUNK];
		
		while ((stream.read(b , 0, b.length)) != -1) {
		}
		stream.close();
	}

	public void stop()  {
	}
	
	public void handleIOException(IOException io) {
	}
}
