package com.seldatix.ir.util.common.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a child process stream to its end, printing each line with the stream's name.
 */
public class StreamConsumerThread extends Thread {
	private final InputStream in;
	private final String name;

	public StreamConsumerThread(InputStream in, String name) {
		this.in = in;
		this.name = name;
	}

	public void run() {
		// Uses the platform default charset. Closing the reader also closes the process stream.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
			String line;
			// Reading to the end keeps the child from blocking on a full pipe.
			while ((line = reader.readLine()) != null) {
				System.out.println(name + "> " + line);
			}
		} catch (IOException e) {
			// A read failure ends the thread after printing it under the same name.
			System.out.println(name + "> " + e);
		}
	}
}
