/*
 * Sends a feedback message to a server through the shared external connection pool for the given
 * ip and port, and lets callers tune that pool.
 */
package com.seldatix.ir.client.command.feedback;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.feedback.Feedback;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

public class CommandFeedback {

	public CommandFeedback() {

	}

	/**
	 * Returns -60000 when no response arrives, 0 for any code above -100, and the server's code
	 * otherwise; for example, -50 yields 0 while -150 yields -150.
	 */
	public static int request(String ip, int port, Feedback feedback) throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.feedback.ExtMessageFeedback", feedback);
		
		ExternalClientPool targetPool =ExternalClientPool.getInstance(ip, port);
		
		ExtResponse response = targetPool.invoke(request,targetPool.getPoolWaitTimeout());
		
		// codes above -100 count as success
		if(response == null){
			return -60000;
		}else if(response.getErrorCode() > -100){
			return 0;
		}else{
			return response.getErrorCode();
		}
	}
	
	public static boolean setProps(String ip, int port, int poolWaitTimeout,
			int minPoolSize, int maxPoolSize) {
	
		return ExternalClientPool.getInstance(ip,port).setProps(poolWaitTimeout, minPoolSize, maxPoolSize);
		
	}
}
