/*
 * Registers a job that applies the spell-correction candidate dictionary to a collection, through
 * the shared dictionary command base. Only the collection ID is placed in the request; the profile
 * key labels the job.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandSpellCorrectCandidate extends CommandDictionary
{
	public CommandSpellCorrectCandidate(AdminServerClient client, final String userid)
	{
		super(client, userid);
	}

	@Override
	public boolean applyImpl(String collectionID, String profile, final String profileKey) throws IRException
	{
		final JobDescription jd = new JobDescription("applying SpellCorrectCandidate Dictionary " + profileKey);

		final DataT param = new DataT(3);
		param.put("collectionID", new StringT(collectionID));

		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.spellcorrect.ExtMessageJobApplySpellCorrect", param);
		// The job is registered under the user ID given to the constructor, and the boolean result
		// is returned directly.
		return client.registerJob(msg, jd, userid);
	}
}
