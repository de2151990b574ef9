package com.seldatix.ir.util.common.process;

import java.io.IOException;
import java.io.InputStream;

/**
 * Call order is setStream(), start(), startConsume(), then stop().
 */
public interface StreamConsumer {

	/**
	 * start consumer; called after setStream() and before startConsume()
	 */
	public void start();

	/**
	 * set inputstream to consume
	 */
	public void setStream(InputStream stream);
	
	/**
	 * must run after setStream()
	 */
	public void startConsume() throws IOException;
	
	/**
	 * Receives any IOException thrown by startConsume(); it is not rethrown to the executor.
	 */
	public void handleIOException(IOException io);

	/**
	 * close all resources in this method.
	 */
	public void stop();
}
