/*
 * STAND-IN, not part of the product. It plays the engine servers (admin/search server) and the ServerManager
 * that this client talks to, which cannot be had here. It speaks the project's own wire protocol
 * (MessageLogic packets of ExtRequest/ExtResponse) on loopback ports and answers each message label from
 * in-memory state built from what clients sent before. Each part of it (a *Part class) registers its labels.
 *
 * Arguments: engine=PORT:GROUP:ID[:NAME] (repeatable; GROUP is A, S or B), sm=PORT (repeatable),
 * and options NAME=VALUE that parts read (see the README).
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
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
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	public static final String SERVER_MSG = "com.seldatix.ir.server.msg.";
	public static final String MANAGER_MSG = "com.seldatix.ir.mgr.msg.";
	public static final String FRAMEWORK_MSG = "com.seldatix.ir.framework.setting.msg.";

	/** Answers one message label. at is the listener that received it. */
	public interface Label {
		ExtResponse answer(ExtRequest request, Listener at) throws Exception;
	}

	private final Map labels = new HashMap();
	private final Map parts = new LinkedHashMap();
	private final Map options = new HashMap();
	private final List listeners = new ArrayList();

	public StandInServer(String[] args) {
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq < 0) {
				throw new IllegalArgumentException("Not NAME=VALUE: " + args[i]);
			}
			String name = args[i].substring(0, eq);
			String value = args[i].substring(eq + 1);
			if (name.equals("engine")) {
				String[] f = value.split(":");
				listeners.add(new Listener(Integer.parseInt(f[0]), f[1].charAt(0), Integer.parseInt(f[2]), f.length > 3 ? f[3] : f[1] + f[2]));
			} else if (name.equals("sm")) {
				listeners.add(new Listener(Integer.parseInt(value), 0, 0, "ServerManager"));
			} else {
				options.put(name, value);
			}
		}
		addPart(new ServerManagerPart(this));
		addPart(new AdminSettingPart(this));
		addPart(new DictionaryPart(this));
		addPart(new DBWatcherPart(this));
		addPart(new FeedbackPart(this));
		addPart(new CollectionPart(this));
		addPart(new SearchPart(this));
		addPart(new IndexTaskPart(this));
		addPart(new DictionaryCommandPart(this));
	}

	private void addPart(Object part) {
		parts.put(part.getClass(), part);
	}

	public Object part(Class type) {
		return parts.get(type);
	}

	public String option(String name, String defaultValue) {
		String value = (String) options.get(name);
		return value == null ? defaultValue : value;
	}

	public void label(String name, Label label) {
		labels.put(name, label);
	}

	public List getListeners() {
		return listeners;
	}

	public static ExtResponse ok(Transmitable data) {
		return new ExtResponse(1, data);
	}

	public static ExtResponse fail(String message) {
		return fail(-1, message);
	}

	public static ExtResponse fail(int code, String message) {
		return new ExtResponse(code, new ErrorMessage(message));
	}

	/** Answers a request through the label table, as if it had arrived at the listener. */
	public synchronized ExtResponse dispatch(ExtRequest request, Listener at) {
		Label label = (Label) labels.get(request.getReflectionLabel());
		if (label == null) {
			return fail("Unknown message label: " + request.getReflectionLabel());
		}
		try {
			ExtResponse response = label.answer(request, at);
			return response == null ? ok(null) : response;
		} catch (Exception e) {
			return new ExtResponse(-1, new ErrorMessage(request.getReflectionLabel() + ": " + e, e));
		}
	}

	public StandInServer start() throws IOException {
		for (int i = 0; i < listeners.size(); i++) {
			((Listener) listeners.get(i)).open();
		}
		return this;
	}

	public void stop() {
		for (int i = 0; i < listeners.size(); i++) {
			((Listener) listeners.get(i)).close();
		}
	}

	/** One port: an engine server (group, id) or a ServerManager (group 0). */
	public class Listener {
		private int port;
		private final int group;
		private final int id;
		private final String name;
		private ServerSocket socket;
		private Thread acceptThread;
		private final List connections = new ArrayList();
		/** closed for a while, to open again (the network disconnect) */
		volatile boolean reopening;

		Listener(int port, int group, int id, String name) {
			this.port = port;
			this.group = group;
			this.id = id;
			this.name = name;
		}

		public int getPort() {
			return port;
		}

		public int getGroup() {
			return group;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public boolean isServerManager() {
			return group == 0;
		}

		public synchronized boolean isOpen() {
			return socket != null;
		}

		public synchronized void open() throws IOException {
			if (socket != null) {
				return;
			}
			ServerSocket s = new ServerSocket();
			s.setReuseAddress(true);
			for (int tries = 0;; tries++) {
				try {
					s.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
					break;
				} catch (java.net.BindException e) {
					// a socket closed a moment ago is released when its accept thread leaves
					if (tries == 20) {
						throw e;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException ie) {
						throw e;
					}
				}
			}
			socket = s;
			port = s.getLocalPort();
			acceptThread = new Thread(() -> accept(s), "standin-" + port);
			acceptThread.setDaemon(true);
			acceptThread.start();
		}

		public void close() {
			Thread accepting;
			synchronized (this) {
				if (socket == null) {
					return;
				}
				try {
					socket.close();
				} catch (IOException e) {
				}
				socket = null;
				for (int i = 0; i < connections.size(); i++) {
					try {
						((Socket) connections.get(i)).close();
					} catch (IOException e) {
					}
				}
				connections.clear();
				accepting = acceptThread;
			}
			// the port is released only when the accept thread has left
			try {
				accepting.join(2000);
			} catch (InterruptedException e) {
			}
		}

		/** Closes after the answer in hand has been written. */
		public void closeLater() {
			Thread t = new Thread(() -> {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				close();
			});
			t.setDaemon(true);
			t.start();
		}

		private void accept(ServerSocket s) {
			while (!s.isClosed()) {
				try {
					Socket c = s.accept();
					synchronized (this) {
						if (socket != s) {
							// accepted while this listener was closing
							c.close();
							return;
						}
						connections.add(c);
					}
					Thread serve = new Thread(() -> serve(c), "standin-" + port + "-conn");
					serve.setDaemon(true);
					serve.start();
				} catch (IOException e) {
					return;
				}
			}
		}

		private void serve(Socket c) {
			try (Socket closing = c) {
				InputStream in = c.getInputStream();
				OutputStream out = c.getOutputStream();
				FastByteArrayInputStream body = new FastByteArrayInputStream();
				FastByteArrayOutputStream packet = new FastByteArrayOutputStream(256);
				while (true) {
					int type = MessageLogic.readPacket(body, in);
					if (type != MessageLogic.MESSAGE) {
						return;
					}
					ExtResponse response = dispatch((ExtRequest) Transmitable.readFrom(body), this);
					MessageLogic.makePacket(packet, response);
					out.write(packet.array(), 0, packet.position());
					out.flush();
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				synchronized (this) {
					connections.remove(c);
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args).start();
		for (int i = 0; i < server.listeners.size(); i++) {
			Listener l = (Listener) server.listeners.get(i);
			System.out.println("Stand-in " + (l.isServerManager() ? "ServerManager" : "engine server " + (char) l.group + l.id + " (" + l.name + ")")
					+ " listening on 127.0.0.1:" + l.port);
		}
		while (server.isOpen()) {
			Thread.sleep(500);
		}
		System.out.println("Stand-in stopped: every listener is closed.");
	}

	private boolean isOpen() {
		for (int i = 0; i < listeners.size(); i++) {
			if (((Listener) listeners.get(i)).isOpen() || ((Listener) listeners.get(i)).reopening) {
				return true;
			}
		}
		return false;
	}
}
