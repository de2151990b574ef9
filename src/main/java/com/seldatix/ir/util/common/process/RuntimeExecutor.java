/*
 * Runs an external command as a child process, blocks until it exits and returns its exit code.
 * While waiting, stdout and stderr are handed to two separate threads so the child is not left
 * writing into unread pipes. One variant uses StreamConsumerThread and logs to standard output.
 * The other gives each stream to a caller-supplied StreamConsumer and calls setStream, then start,
 * then startConsume on its own thread, and finally stop after that thread is joined.
 */
package com.seldatix.ir.util.common.process;

import java.io.IOException;
import java.io.InputStream;

public class RuntimeExecutor {

	public static int execute(String cmd) throws IOException, InterruptedException {

		int exitValue = 0;
		System.out.println(new StringBuffer("[Process Command = ").append(cmd).append("]").toString());
		// exec(String) splits the command on whitespace, so a quoted argument containing spaces is
		// not kept as one argument; RuntimeExecutorWithArgs takes an already split array.
		Process ps = Runtime.getRuntime().exec(cmd);
		InputStream inputStream = ps.getInputStream();
		InputStream errorStream = ps.getErrorStream();
		StreamConsumerThread inputStreamConsumer = new StreamConsumerThread(inputStream, "inputStream");
		StreamConsumerThread errorStreamConsumer = new StreamConsumerThread(errorStream, "errorStream");
		inputStreamConsumer.start();
		errorStreamConsumer.start();

		try {
			if (ps.waitFor() != 0) {
				System.out.println(new StringBuffer("[Runtime Process  = ").append(cmd).append("] exit with ").append(ps.exitValue()).toString());
			}
			exitValue = ps.exitValue();
		} finally {
			// Joining both threads before destroy lets them finish reading output already
			// produced, and this still runs if waitFor is interrupted.
			inputStreamConsumer.join();
			errorStreamConsumer.join();
			ps.destroy();
		}
		return exitValue;
	}
	
	public static int execute(String cmd, final StreamConsumer outConsumer, final StreamConsumer errConsumer) throws IOException, InterruptedException {

		int exitValue = 0;
		Process ps = Runtime.getRuntime().exec(cmd);
		InputStream inputStream = ps.getInputStream();
		InputStream errorStream = ps.getErrorStream();
		outConsumer.setStream(inputStream);
		errConsumer.setStream(errorStream);
		
		outConsumer.start();
		errConsumer.start();
		
		Thread outThread = new Thread(new StringBuffer("RuntimeExecutor-out: ").append(cmd).toString()) {
			@Override
			public void run() {
				try {
					// An IOException from reading goes to the consumer's own handler instead of
					// ending the thread with an exception.
					outConsumer.startConsume();
				} catch (IOException e) {
					outConsumer.handleIOException(e);
				}
			}
		};
		
		Thread errThread = new Thread(new StringBuffer("RuntimeExecutor-err: ").append(cmd).toString()) {
			@Override
			public void run() {
				try {
					errConsumer.startConsume();
				} catch (IOException e) {
					errConsumer.handleIOException(e);
				}
			}
		};

		outThread.start();
		errThread.start();
		
		try {
			ps.waitFor();
			exitValue = ps.exitValue();
		} finally {
			// Nested finally blocks keep errThread joined and the process destroyed even if
			// joining outThread or outConsumer.stop() throws.
			try {
				outThread.join();
				outConsumer.stop();
			} finally {
				try {				
					errThread.join();
					errConsumer.stop();
				} finally {
					ps.destroy();
				}
			}
		}
		return exitValue;
	}
}
