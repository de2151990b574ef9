/*
 * Holds one TCP connection to an ip:port and exchanges request and response packets over it
 * through MessageLogic, reusing one output buffer and one input buffer per worker. invoke connects
 * lazily, sends the framed request, reads one packet and decodes it as an ExtResponse. Failures
 * are raised as IrIOException with a negative code. The ReconnectableException subtype marks send
 * errors, broken reads and close packets; after one of these, invoke reconnects and transmits once
 * more. close sends a close packet before shutting the socket and leaves the worker able to
 * reconnect.
 */
package com.seldatix.ir.client.network;

import com.seldatix.ir.util.io.FastByteArrayInputStream;
import com.seldatix.ir.util.io.FastByteArrayOutputStream;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.network.MessageLogic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class ExternalClientWorker {
	private static final int ERRCODE_CONFAIL            = -60003;	// Connection failed.
	private static final int ERRCODE_TIMEOUT            = -60004;	// Timed out.
	private static final int ERRCODE_NONTERMINATED_PROTOCOL  = -60005;	// Cannot read data properly.
	private static final int ERRCODE_INVALID_PROTOCOL   = -60006;	// Unexpected packet or unreadable message.
	private static final int ERRCODE_EXCEPTION_CLOSE    = -60011;	// A close packet is received.
	
	private final String ip;
	private final int port;
	private Socket socket;
	private InputStream is;
	private OutputStream os;
	private FastByteArrayOutputStream baos;
	private FastByteArrayInputStream bais;

	public ExternalClientWorker(String ip, int port) {
		this.ip = ip;
		this.port = port;
		baos = new FastByteArrayOutputStream(256);
		bais = new FastByteArrayInputStream();
	}
	
	public void connect() throws IOException {
		try {
			socket = new Socket(ip, port);
			is = socket.getInputStream();
			os = socket.getOutputStream();
		} catch (IOException e) {
			throw new IrIOException("Connection failed.", ERRCODE_CONFAIL);
		}
	}
	
	/**
	 * A negative timeout falls back to the blocking connect with no read timeout; otherwise the
	 * same number of milliseconds bounds both connecting and each read.
	 */
	public void connect(int timeout) throws IOException
	{
		if (timeout < 0) {
			connect();
			return;
		}
		socket = new Socket();
		try {
			InetSocketAddress isa = new InetSocketAddress(InetAddress.getByName(ip), port);
			socket.connect(isa, timeout);
			socket.setSoTimeout(timeout);
			is = socket.getInputStream();
			os = socket.getOutputStream();
		} catch (IOException e) {
			throw new IrIOException("Connection failed.", ERRCODE_CONFAIL);
		}
	}
		
	public void close() {
		if (socket == null) {
			return;
		}
		try {
			if (os != null) {
				// Tells the peer the connection is ending before the socket closes.
				os.write(MessageLogic.CLOSE_PACKET);
				os.flush();
			}
		} catch (IOException e) {
			// The socket is closed below anyway.
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
			// Clearing the fields makes isConnected false, so the next invoke reconnects.
			socket = null;
			is = null;
			os = null;
		}
	}
	
	public boolean isConnected()
	{
		if (socket == null || socket.isClosed() || !socket.isConnected()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns true both for an idle connected socket and for a disconnected one, which invoke will
	 * reconnect. Only leftover unread bytes, which would be taken as the next response, make it
	 * false, and the socket is closed in that case.
	 */
	public boolean available() throws IOException {
		if (isConnected()) {
			if (socket.getInputStream().available() > 0) {	// This must be 0. If available is > 0, a next data is already received. That is a error.
				socket.close();
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public ExtResponse invoke(ExtRequest request) throws IOException {
		return invoke(request, -1);
	}
	
	/**
	 * A send or read that fails with ReconnectableException is retried once on a new connection; a
	 * second failure propagates to the caller.
	 */
	public ExtResponse invoke(ExtRequest request, int timeout) throws IOException {
		if (!isConnected()) {
			close();
			connect(timeout);
		}
		try {
			return transmit(request, timeout);
		} catch (ReconnectableException e) {	// Retry is only once.
			close();
			connect(timeout);
			return transmit(request, timeout);
		}
	}
	
	private ExtResponse transmit(ExtRequest request, int timeout) throws IOException {
		try {
			assert socket.isConnected() : "Not connected.";
			// makePacket fills baos, and only its first position() bytes are sent.
			MessageLogic.makePacket(baos, request);
			os.write(baos.array(), 0, baos.position());
			os.flush();
		} catch (IOException e) {
			throw new ReconnectableException("On sending: " + e.getMessage(), ERRCODE_CONFAIL);
		}
		
		// Marks the start of the read so that a failed read can be classed as a timeout when it
		// lasted at least timeout ms. For example, with timeout 2000, a failure after 2100 ms
		// gives ERRCODE_TIMEOUT, while one after 50 ms is retried.
		long current = System.currentTimeMillis();
		int headerType = 0;
		
		try {
			headerType = MessageLogic.readPacket(bais, is);
		} catch (SocketTimeoutException e) {
			throw new IrIOException("Timed out", ERRCODE_TIMEOUT);
		} catch (IOException e) {
			long threw = System.currentTimeMillis();
			
			if(timeout >= 0 && (threw - current >= timeout))
				throw new IrIOException("Timed out: " + (threw - current) + "ms for " + timeout +"ms.", ERRCODE_TIMEOUT);
			else
				throw new ReconnectableException("Cannot read data properly: " + e.getMessage(), ERRCODE_NONTERMINATED_PROTOCOL);
		}
		
		// A close packet from the peer is retryable; any header type other than MESSAGE is a
		// protocol error and is not retried.
		if (headerType == MessageLogic.CLOSE) {
			throw new ReconnectableException("A close packet is received.", ERRCODE_EXCEPTION_CLOSE);
		} else if (headerType != MessageLogic.MESSAGE) {
			throw new IrIOException("A message header packet is not received.", ERRCODE_INVALID_PROTOCOL);
		}
		
		try {
			return (ExtResponse)Transmitable.readFrom(bais);
		} catch (IOException e) {
			throw new IrIOException(e.toString(), ERRCODE_INVALID_PROTOCOL);
		}
	}
	
	/**
	 * Callers tell this subtype apart by its type to decide whether to retry; as an inner class,
	 * each instance is tied to a worker.
	 */
	public class ReconnectableException extends IrIOException {
		private static final long serialVersionUID = -3432114956411813778L;
		public ReconnectableException(String s, int code) {
			super(s, code);
		}
	}
	
	public class IrIOException extends IOException {
		private static final long serialVersionUID = 3566377222255208005L;
		/**
		 * Package-visible, so ExternalClientPool can copy the code into an ExtResponse.
		 */
		int code;
		public IrIOException(String s, int code) {
			super(s);
			
			this.code = code;
		}

		public String toString()
		{
			return this.code + ": " + super.toString();
		}
	}

}
