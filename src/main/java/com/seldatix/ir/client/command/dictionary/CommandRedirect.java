/*
 * Applies and reads redirect dictionaries on the admin server. applyImpl flags the job as
 * system-level whenever the collection ID is empty. The lookup overloads all funnel into the
 * four-argument getRedirect, which sends the key, scope and isSystem flag and returns the server's
 * "redirects" string unsplit.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandRedirect extends CommandDictionary
{
	// 정의된 모든 컬렉션을 가리키기 위해 사용
	public static final String ANY_COLLECTION = "";
	// 해당 컬렉션에서 정의된 모든 프로파일을 가리키기 위해 사용
	public static final String ANY_PROFILE = "";

	public CommandRedirect(AdminServerClient client, final String userid)
	{
		super(client, userid);
	}

	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException
	{
		final JobDescription jd = new JobDescription("applying Redirect Dictionary " + profileKey);

		final DataT param = new DataT(3);

		// An empty collection ID (for example ANY_COLLECTION) means the system redirect
		// dictionary, so the apply request is marked isSystem.
		boolean isSystem = false;
		if(StringUtil.isEmpty(collectionID))
		{
			isSystem = true;
		}

		// The IDs are sent as given here; the null-to-"any" substitution happens only in
		// getRedirect.
		param.put("collectionID", new StringT(collectionID));
		param.put("profileID", new StringT(profileID));
		param.put("isSystem", new BooleanT(isSystem));

		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.redirect.ExtMessageJobApplyRedirect", param);
		return client.registerJob(msg, jd, userid);
	}

	/**
	 * System lookup across all collections and profiles.
	 */
	public String getSystemRedirect(String key) throws IRException
	{
		return getRedirect(key, ANY_COLLECTION, ANY_PROFILE, true);
	}

	/**
	 * System lookup limited to one collection, with the profile left as "any".
	 */
	public String getSystemRedirect(String key, String collectionID) throws IRException
	{
		return getRedirect(key, collectionID, ANY_PROFILE, true);
	}
	/**
	 * Non-system lookups, each narrowing the scope by one more ID, all delegate with isSystem
	 * false.
	 */
	public String getRedirect(String key) throws IRException
	{
		return getRedirect(key, ANY_COLLECTION, ANY_PROFILE, false);
	}

	public String getRedirect(String key, String collectionID) throws IRException
	{
		return getRedirect(key, collectionID, ANY_PROFILE, false);
	}

	public String getRedirect(String key, String collectionID, String profileID) throws IRException 
	{
		return getRedirect(key, collectionID, profileID, false);
	}

	public String getRedirect(String key, String collectionID, String profileID, boolean isSystem) throws IRException 
	{
//		입력 구조
//		+--- key : 질의어
//		+--- collectionID : collection 명
//		+--- profileID : profile 명
//		+--- isSystem : system 용 redirect 사전인지 판별

		final DataT data = new DataT(5);
		// A null collection or profile becomes the empty "any" marker. The reply is read from the
		// plural key "redirects", and the casts assume a DataT holding a StringT.
		data.put("key", new StringT(key));
		data.put("collectionID", new StringT((collectionID != null) ? collectionID : ANY_COLLECTION));
		data.put("profileID", new StringT((profileID != null) ? profileID : ANY_PROFILE));
		data.put("isSystem", new BooleanT(isSystem));
		
		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.redirect.ExtMessageRedirect",
				data);
		// This is a direct invocation, not a registered job.
		final ExtResponse res = client.invoke(msg);

		final DataT resData = (DataT) res.getData();
		final StringT redirects = (StringT) resData.get("redirects");
		return redirects.value;
	}
}
