/*
 * Sends requests that name server-side exception-making message classes through a caller-supplied
 * ExternalClientWorker. Each of the three request methods builds a body-less ExtRequest for its
 * own class name and invokes it. They return nothing, so failures reach the caller only as thrown
 * IRException or IOException.
 */
package com.seldatix.ir.client.apps;

import com.seldatix.ir.client.network.ExternalClientWorker;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;

import java.io.IOException;
import java.net.UnknownHostException;

public class CommandExceptionMaker {

	String userid;
	ExternalClientWorker client;

	public CommandExceptionMaker(ExternalClientWorker client, String userid)
			throws Exception {

		this.client = client;

		this.userid = userid;
	}

	public void request() throws UnknownHostException, IOException,IRException {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.apps.msg.ExtMessageMakeException");
		
		client.invoke(request);
		
		return;
	}
	
	public void request2() throws IRException, IOException {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.apps.msg.ExtMessageMakeException2");
		
		client.invoke(request);
		
		return;
	}
	
	public void request3() throws IRException, IOException {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.apps.msg.ExtMessageMakeException3");
		
		client.invoke(request);
		
		return;
	}
}
