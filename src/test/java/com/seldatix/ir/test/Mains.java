package com.seldatix.ir.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

/**
 * Runs a program's main as its command line would and returns what it printed; System.exit ends only the main.
 */
public final class Mains {
	/**
	 * Thrown by the installed SecurityManager in place of exiting. It extends SecurityException
	 * because that is the unchecked exception checkExit may throw. A main that catches
	 * SecurityException itself also catches this.
	 */
	public static class Exit extends SecurityException {
		private static final long serialVersionUID = 1L;
		public final int status;

		Exit(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	/** The status the last run's main ended the program with: 0 when it returned. */
	public static int status;

	private Mains() {
	}

	/**
	 * Synchronized because System.out, System.err, the security manager and status are shared by
	 * the whole JVM. Any other exception from main gives status 1, and its stack trace becomes
	 * part of the returned text.
	 */
	public static synchronized String run(Class main, String... args) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(text, true, "UTF-8");
		SecurityManager previous = System.getSecurityManager();
		System.setOut(capture);
		System.setErr(capture);
		status = 0;
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new Exit(status);
			}

			// Permits every other action, including the setSecurityManager call in finally that
			// puts the previous manager back.
			public void checkPermission(Permission perm) {
			}
		});
		try {
			// The cast passes args as the single String[] parameter instead of spreading it as
			// varargs.
			main.getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exit) {
				status = ((Exit) e.getCause()).status;
			} else {
				status = 1;
				e.getCause().printStackTrace(capture);
			}
		} finally {
			System.setSecurityManager(previous);
			System.setOut(out);
			System.setErr(err);
		}
		// Read only after the streams are restored, then echoed to the real out so the output
		// still shows in the test log.
		String printed = text.toString("UTF-8");
		out.print(printed);
		return printed;
	}
}
