/*
 * Asks the server to update the Japanese user CN dictionary by registering a job on the caller's
 * database connection.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.BooleanT;

import java.sql.Connection;

public class CommandJapaneseUserCnDic {
	private final String userid;
	/**
	 * Package-private client used by request; userid is passed along with every job it registers.
	 */
	AdminServerClient client;
	
	public CommandJapaneseUserCnDic(AdminServerClient client, String user){
		this.client = client;
		userid = user;
	}
	
	/**
	 * JapaneseUserCnDic 적용을 요청한다.
	 */
	public boolean request(Connection conn, JobDescription description, long created, long updated) throws IRException {
		// Sends a fixed BooleanT(true) body and passes conn, description, userid, created and
		// updated to registerJob, returning its result unchanged.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.usercndic.japanese.ExtMessageUpdateJapaneseUserCnDic", new BooleanT(true));
		return client.registerJob(conn, request, description, userid, created, updated);		
	}
	
}
