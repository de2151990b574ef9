/*
 * Sends job-control messages to a remote server through the pooled external client for one fixed
 * host and port. notifyJob sends a bodyless notify message and removeJob sends a job ID, each
 * reduced to a boolean result.
 */
package com.seldatix.ir.client.job;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.job.ReqJobID;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.io.Serializable;

public class JobCommand implements Serializable{
	private static final long serialVersionUID = -7175924939947669124L;
	
	protected final String ip;
	protected final int port;

	public JobCommand(String ip, int port) {
		super();
		this.ip = ip;
		this.port = port;
	}
	
	public boolean notifyJob() throws IRException {
		ExtRequest notify = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageNotifyJob");
		
		// A null response or a negative error code means failure, zero or a positive code means
		// success, and exceptions from invoke propagate as IRException.
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(notify);
		if(response == null || response.getErrorCode() < 0) {
			return false;
		}
		
		return true;
	}

	public boolean removeJob(int jobID) throws IRException {
		ReqJobID reqData = new ReqJobID(jobID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageRemoveJob", reqData);
		
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null || response.getErrorCode() < 0) {
			return false;
		}
		
		return true;
	}
	
}
