/*
 * Registers a server-side job that applies the query map dictionary to one collection, through the
 * shared dictionary command base. Only the collection ID travels in the request; the profile key
 * is used just to label the job.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandQueryDictionary extends CommandDictionary
{
	public CommandQueryDictionary(AdminServerClient client, final String userid)
	{
		super(client, userid);
	}

	@Override
	public boolean applyImpl(String collectionID, String profile, final String profileKey) throws IRException
	{
		final JobDescription jd = new JobDescription("applying Query Map Dictionary " + profileKey);

		final DataT param = new DataT(1);
		param.put("collectionID", new StringT(collectionID));

		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.querydic.ExtMessageJobApplyQueryDic", param);
		// The job is registered under the user ID given to the constructor, and the client's
		// boolean result is returned as is.
		return client.registerJob(msg, jd, userid);
	}
}
