package com.seldatix.ir.test;

import com.seldatix.ir.standin.StandInServer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.channels.FileLock;
import java.util.Random;

/**
 * The stand-in server for one test: on free ports, or on the fixed ports the programs name (5555 = A0,
 * 7777 = S1, 3333 = S2, ServerManager 5005), held under a file lock so that concurrent runs take turns.
 */
public final class StandIn implements AutoCloseable {
	/**
	 * A file in the shared temp directory, so separate JVMs queue for the fixed ports. Inside one
	 * JVM, a second startFixed before close throws OverlappingFileLockException rather than
	 * waiting.
	 */
	private static final String LOCK = System.getProperty("java.io.tmpdir") + "/seldatix-standin-fixed-ports.lock";

	private static final Random RANDOM = new Random();

	public final StandInServer server;
	private FileLock lock;

	private StandIn(StandInServer server) {
		this.server = server;
	}

	/**
	 * Arguments as the stand-in's own; port 0 takes a free port below the ephemeral range, so that a stopped
	 * server's port is not taken by an outgoing connection before it starts again.
	 */
	public static StandIn start(String... args) throws IOException {
		String[] resolved = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			// Only a port of exactly 0 followed by ':' or the end is replaced: "engine=0:S:1:x"
			// becomes "engine=23456:S:1:x", while "engine=05" stays as it is.
			resolved[i] = args[i].replaceFirst("^(engine|sm)=0(:|$)", "$1=" + freePort() + "$2");
		}
		return new StandIn(new StandInServer(resolved).start());
	}

	private static int freePort() {
		while (true) {
			// 20000 to 31999 inclusive.
			int port = 20000 + RANDOM.nextInt(12000);
			try (ServerSocket probe = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
				return port;
			} catch (IOException e) {
				// taken: try another
			}
		}
	}

	public static StandIn startFixed(String... options) throws IOException {
		// Blocks until no other process holds the lock. The channel stays open until close() or a
		// failed start releases it.
		FileLock lock = new RandomAccessFile(LOCK, "rw").getChannel().lock();
		String[] args = new String[options.length + 4];
		args[0] = "engine=5555:A:0:admin";
		args[1] = "engine=7777:S:1:search1";
		args[2] = "engine=3333:S:2:search2";
		args[3] = "sm=5005";
		System.arraycopy(options, 0, args, 4, options.length);
		try {
			StandIn standIn = start(args);
			standIn.lock = lock;
			return standIn;
		} catch (IOException | RuntimeException e) {
			lock.release();
			lock.channel().close();
			throw e;
		}
	}

	/** The port of the i-th engine= or sm= argument. */
	public int port(int i) {
		return ((StandInServer.Listener) server.getListeners().get(i)).getPort();
	}

	public void close() throws IOException {
		// The server stops before the lock is released, so the next run finds the fixed ports
		// free.
		server.stop();
		if (lock != null) {
			lock.release();
			lock.channel().close();
		}
	}
}
