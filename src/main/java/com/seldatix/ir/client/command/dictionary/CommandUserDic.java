/*
 * Builds job requests that ask the admin server to apply the user dictionary or its simulation
 * variant, and writes a dictionary notice log entry tagged with the user id given at construction.
 * Each apply method wraps a fixed server message name and a true flag in an ExtRequest. It then
 * hands that request to the client's registerJob along with a job description, and returns the
 * boolean result unchanged.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.noticelog.ClientDictionaryNoticeLogger;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.BooleanT;

import java.sql.Connection;

public class CommandUserDic {
	AdminServerClient client;
	private final String userid;

	public CommandUserDic(AdminServerClient client, String user) {
		this.client = client;
		userid = user;
	}
	
	/**
	 * Fills a fresh notice logger with this instance's user id and the given collection, profile
	 * and dictionary type, then writes it through the supplied connection.
	 */
	public void logNotice(Connection conn, String collectionName, String profileName, int dicType){
		ClientDictionaryNoticeLogger noticeLog = new ClientDictionaryNoticeLogger();
		noticeLog.setUserid(userid);
		noticeLog.setCollectionName(collectionName);
		noticeLog.setProfileName(profileName);
		noticeLog.setDicType(dicType);
		noticeLog.logNotice(conn);		
	}

	public boolean apply() throws IRException {
		JobDescription description = new JobDescription("Applying User Dictionary");
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageUpdateUserDic", new BooleanT(true));
		return client.registerJob(request, description, userid);
	}

	public boolean applySimulation() throws IRException {
		JobDescription description = new JobDescription("Applying Simulation User Dictionary");
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageJobApplySimulationUserDic", new BooleanT(true));
		return client.registerJob(request, description, userid);
	}
}
