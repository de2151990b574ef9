package com.seldatix.ir.common.msg.ext.body.job;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The id of a job of the admin server.
 */
public class ReqJobID extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Zero after the empty constructor.
	 */
	private int jobID;

	public ReqJobID() {
	}

	public ReqJobID(int jobID) {
		this.jobID = jobID;
	}

	public int getJobID() {
		return jobID;
	}
}
