/*
 * Handles the user CN dictionary outside the shared dictionary command base. It registers jobs
 * that apply the dictionary either normally or as a simulation, and it writes a notice record
 * through a caller-supplied JDBC connection. Both jobs carry a single BooleanT(true) as their
 * whole payload and run under the stored user ID.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.noticelog.ClientDictionaryNoticeLogger;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.BooleanT;

import java.sql.Connection;

public class CommandUserCnDic
{
	private final String userid;
	AdminServerClient client;
	
	public CommandUserCnDic(AdminServerClient client, final String userid)
	{
		this.client = client;
		this.userid = userid;	
	}

	/**
	 * Builds a new notice logger on each call, filled with the stored user ID and the given
	 * collection, profile and dictionary type. It then writes through the caller's connection.
	 */
	public void logNotice(Connection con, String collectionName, String profileName, int dicType)
	{
		ClientDictionaryNoticeLogger noticeLogger = new ClientDictionaryNoticeLogger();
		
		noticeLogger.setUserid(userid);
		noticeLogger.setCollectionName(collectionName); 
		noticeLogger.setProfileName(profileName); 
		noticeLogger.setDicType(dicType);
		
		noticeLogger.logNotice(con);
	}

	public boolean apply() throws IRException
	{
		final JobDescription jd = new JobDescription("Applying User CN Dictionary");

		// The payload is a bare BooleanT rather than a DataT of named parameters.
		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.usercndic.ExtMessageUpdateUserCnDic", new BooleanT(true));
		return client.registerJob(msg, jd, userid);
	}
	
	public boolean applySimulation() throws IRException
	{
		final JobDescription jd = new JobDescription("Applying Simulation User CN Dictionary");

		// The simulation uses a separate server message class under the userdic package.
		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageJobApplySimulationUserCnDic", new BooleanT(true));
		return client.registerJob(msg, jd, userid);
	}
}
