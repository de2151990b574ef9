/*
 * Frames Transmitable messages into packets and reads them back off a stream. makePacket resets
 * the caller's output buffer and reserves the five header bytes. It lets the message write its
 * body after them, then patches the type and the big-endian body length into those bytes.
 * readPacket reads a header and returns any type other than MESSAGE at once, without reading a
 * body. For MESSAGE it loads exactly the body into the caller's input buffer, reusing that
 * buffer's array when it is large enough.
 */
package com.seldatix.ir.util.network;

import com.seldatix.ir.util.io.FastByteArrayInputStream;
import com.seldatix.ir.util.io.FastByteArrayOutputStream;
import com.seldatix.ir.util.msg.Transmitable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Packets: a 5 byte header (type, then the body length as a big-endian int) and the body.
 * Type 1 carries one typed Transmitable, type 3 closes the connection.
 */
public final class MessageLogic {
	public static final int MESSAGE = 1;
	public static final int CLOSE = 3;
	public static final byte[] CLOSE_PACKET = { CLOSE, 0, 0, 0, 0 };

	private static final int HEADER_SIZE = 5;
	private static final int MAX_BODY_SIZE = 256 * 1024 * 1024;

	private MessageLogic() {
	}

	public static void makePacket(FastByteArrayOutputStream out, Transmitable msg) throws IOException {
		out.reset();
		// The header bytes are written as zeros first, so the body starts at offset 5; the length
		// is only known once the body has been written.
		out.write(new byte[HEADER_SIZE], 0, HEADER_SIZE);
		msg.writeTo(out);
		int length = out.position() - HEADER_SIZE;
		byte[] array = out.array();
		array[0] = MESSAGE;
		array[1] = (byte) (length >>> 24);
		array[2] = (byte) (length >>> 16);
		array[3] = (byte) (length >>> 8);
		array[4] = (byte) length;
	}

	public static int readPacket(FastByteArrayInputStream buf, InputStream in) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		readFully(in, header, HEADER_SIZE);
		int type = header[0];
		if (type != MESSAGE) {
			return type;
		}
		// Each byte is masked before shifting so sign extension cannot spread; bytes 0,0,1,44 give
		// (1 << 8) | 44 = 300.
		int length = ((header[1] & 0xff) << 24) | ((header[2] & 0xff) << 16) | ((header[3] & 0xff) << 8) | (header[4] & 0xff);
		if (length < 0 || length > MAX_BODY_SIZE) {
			throw new IOException("Invalid packet length: " + length);
		}
		byte[] body = buf.array();
		if (body.length < length) {
			body = new byte[length];
		}
		readFully(in, body, length);
		buf.setBuffer(body, 0, length);
		return type;
	}

	private static void readFully(InputStream in, byte[] b, int length) throws IOException {
		int off = 0;
		while (off < length) {
			int n = in.read(b, off, length - off);
			if (n < 0) {
				throw new EOFException("End of stream after " + off + " of " + length + " bytes.");
			}
			off += n;
		}
	}
}
