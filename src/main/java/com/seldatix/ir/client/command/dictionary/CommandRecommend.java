/*
 * Applies and reads recommend dictionaries on the admin server. applyImpl registers a job carrying
 * the collection and profile IDs. Every lookup overload funnels into the four-argument
 * getRecommend, which sends a direct request and returns the server's "recommend" string. The
 * system variants set isSystem, and one of them also splits the reply into single tokens. Empty
 * strings stand for "any collection" and "any profile".
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandRecommend extends CommandDictionary
{
	// 정의된 모든 컬렉션을 가리키기 위해 사용
	public static final String ANY_COLLECTION = "";
	// 해당 컬렉션에서 정의된 모든 프로파일을 가리키기 위해 사용
	public static final String ANY_PROFILE = "";
	/**
	 * Used to re-join reply lines so that one final split yields a flat token array.
	 */
	private static final String RECOMMEND_DELIMITER = "\t";
	private static final String NEWLINE = "\n";
	
	public CommandRecommend(AdminServerClient client, final String userid)
	{
		super(client, userid);
	}
	
	/**
	 * The profile key only names the job; the server receives the collection and profile IDs.
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException
	{
		final JobDescription jd = new JobDescription("applying Recommend Dictionary " + profileKey);

		final DataT param = new DataT(2);
		param.put("collectionID", new StringT(collectionID));
		param.put("profileID", new StringT(profileID));

		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.recommend.ExtMessageJobApplyRecommend", param);
		return client.registerJob(msg, jd, userid);
	}
	
	/**
	 * System-wide lookup across all collections and profiles, returned as the raw reply string.
	 */
	public String getSystemRecommend(String key) throws IRException {
		return getRecommend(key, ANY_COLLECTION, ANY_PROFILE, true);
	}
	
	/**
	 * Flattens a reply of newline-separated lines of tab-separated words. Each line gets a
	 * trailing tab, and the joined text is split on tabs. For example "a\tb\nc" becomes
	 * "a\tb\tc\t" and then {"a","b","c"}, because split drops trailing empty items. An empty reply
	 * becomes "\t", which splits to an empty array.
	 */
	public String[] getSystemRecommend(String key, String collectionID) throws IRException {
		String rs = getRecommend(key, collectionID, ANY_PROFILE, true);
		String[] recommendArr = rs.split(NEWLINE);
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < recommendArr.length; i++) 
		{
			sb.append(recommendArr[i]).append(RECOMMEND_DELIMITER);
		}
		return sb.toString().split(RECOMMEND_DELIMITER);
	}
	
	public String getRecommend(String key) throws IRException
	{
		return getRecommend(key, ANY_COLLECTION, ANY_PROFILE, false);
	}
	
	public String getRecommend(String key, String collectionID) throws IRException
	{
		return getRecommend(key, collectionID, ANY_PROFILE, false);
	}
	
	public String getRecommend(String key, String collectionID, String profileID) throws IRException
	{
		return getRecommend(key, collectionID, profileID, false);
	}
	
	/**
	 * A null collection or profile is replaced by the empty "any" marker before sending. The casts
	 * assume the reply data is a DataT holding a StringT under "recommend".
	 */
	public String getRecommend(String key, String collectionID, String profileID, boolean isSystem) throws IRException
	{
		final DataT data = new DataT(4);
		data.put("key", new StringT(key));
		data.put("collectionID", new StringT((collectionID != null) ? collectionID : ANY_COLLECTION));
		data.put("profileID", new StringT((profileID != null) ? profileID : ANY_PROFILE));
		data.put("isSystem", new BooleanT(isSystem));
		
		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.recommend.ExtMessageRecommend",
				data);
		// This is a direct request/response call, unlike applyImpl, which registers a job.
		final ExtResponse res = client.invoke(msg);

		final DataT resData = (DataT) res.getData();
		final StringT recommends = (StringT) resData.get("recommend");
		return recommends.value;
	}
}
