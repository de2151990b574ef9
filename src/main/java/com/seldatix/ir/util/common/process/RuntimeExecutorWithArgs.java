/*
 * Launches the program named by cmd[0] with the remaining elements as its arguments, drains stdout
 * and stderr on two StreamConsumerThread instances, waits for exit and returns the exit code.
 */
package com.seldatix.ir.util.common.process;

import java.io.IOException;
import java.io.InputStream;

/**
 * 인자로 넘어온 String[] 배열을 그대로 exec(String[] cmdArray)에 넘겨준다. 아무 처리도 하지 않는다.
 */
public class RuntimeExecutorWithArgs {

	public static int execute(String[] cmd)throws IOException, InterruptedException {		
		
		int exitValue = 0;
		// Only cmd[0] is logged, so arguments never appear in the log; an empty array throws
		// ArrayIndexOutOfBoundsException here before anything is executed.
		System.out.println(new StringBuffer("[Process Command with argument = ").append(cmd[0]).append("]").toString());
		Process ps = Runtime.getRuntime().exec(cmd);
		InputStream inputStream = ps.getInputStream();
		InputStream errorStream = ps.getErrorStream();
		StreamConsumerThread inputStreamConsumer = new StreamConsumerThread(inputStream, "inputStream");
		StreamConsumerThread errorStreamConsumer = new StreamConsumerThread(errorStream, "errorStream");
		inputStreamConsumer.start();
		errorStreamConsumer.start();
		
		try {
			if (ps.waitFor() != 0) {
				System.out.println(new StringBuffer("[Runtime Process  = ").append(cmd[0]).append("] exit with ").append(ps.exitValue()).toString());
			}
			exitValue = ps.exitValue();
		} finally {
			// The threads are joined and the process destroyed even when waitFor is interrupted.
			inputStreamConsumer.join();
			errorStreamConsumer.join();
			ps.destroy();
		}
		return exitValue;
	}
}
