/*
 * Registers a schedule-apply job for the stored user: the request carries no body, and the
 * JobDescription and user id go to AdminServerClient.registerJob, whose result is returned.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;

public class CommandScheduleTask{
	String userid;
	AdminServerClient client;

	public CommandScheduleTask(AdminServerClient client, String userid) {
		this.client	= client;
		this.userid = userid;
	}
	
	public boolean applyScheduleTask(JobDescription desc) throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.schedule.ExtMessageJobApplyScheduleTask", null);
		return client.registerJob(request, desc, userid);
	}

}
