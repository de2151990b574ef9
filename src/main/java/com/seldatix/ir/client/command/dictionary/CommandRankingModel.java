/*
 * Registers a job that applies a ranking model to one collection and profile, through the shared
 * dictionary command base. Both IDs go into the request, while the profile key only labels the
 * job. A small main method runs one apply against a server for a manual check.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandRankingModel extends CommandDictionary {

	public CommandRankingModel(AdminServerClient client, final String userid) {
		super(client, userid);
	}

	@Override
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException {
		final JobDescription jd = new JobDescription("applying RankingModel " + profileKey);

		final DataT param = new DataT(2);
		param.put("collectionID", new StringT(collectionID));
		param.put("profileID", new StringT(profileID));

		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.rankingmodel.ExtMessageJobApplyRankingModel", param);
		// The job is registered under the user ID given at construction.
		return client.registerJob(msg, jd, userid);
	}

	/**
	 * The host comes from a system property, with a built-in default; the port is fixed at 5777.
	 * Calls the inherited two-argument apply and prints its boolean.
	 */
	public static void main(String[] args) throws IRException {
		
		CommandRankingModel cmd = new CommandRankingModel(new AdminServerClient(System.getProperty("seldatix.host", "203.0.113.7"), 5777), "super"); 
		boolean rcode = cmd.apply("SAMPLE_TOTAL", "test");
		
		System.out.println(rcode);
		
	}
}
