/*
 * Registers a job that asks the admin server to update the Japanese user dictionary, on behalf of
 * the user id given at construction.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.BooleanT;

import java.sql.Connection;

public class CommandUserDic_jap {
	AdminServerClient client;
	private final String userid;

	public CommandUserDic_jap(AdminServerClient client, String user) {
		this.client = client;
		userid = user;
	}

	/**
	 * Passes the caller's connection, job description and created and updated values straight to
	 * registerJob with a fixed message name and a true flag, and returns its boolean result
	 * unchanged.
	 */
	public boolean request(Connection conn, JobDescription description, long created, long updated)
			throws IRException {
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.userdic.ExtMessageUpdateJapanUserDic", new BooleanT(true));
		return client.registerJob(conn, request, description, userid, created, updated);
	}
}
