/*
 * Registers a server job that applies the category-ranking dictionary to the system, to a
 * collection or to a profile. The inherited apply method first turns null IDs into empty strings
 * and builds profileKey, then calls applyImpl.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandCategoryRanking extends CommandDictionary {

	public CommandCategoryRanking(AdminServerClient client, String userid) {
		super(client, userid);
	}

	/**
	 * Use categoryField RankingDictionary
	 * 
	 * @throws IRException
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException {
		// profileKey, built by apply, labels the target in the job description, such as "[System]"
		// or "[Collection : c1(default profile)]".
		JobDescription description = new JobDescription(new StringBuffer("applying CategoryRanking Dictionary ").append(profileKey).toString());

		// The payload holds both IDs as strings; empty strings select the system dictionary or the
		// collection's default profile.
		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.categoryranking.ExtMessageJobApplyCategoryRanking", data);

		return client.registerJob(request, description, userid);
	}

}
