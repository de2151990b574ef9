/*
 * Applies the feedback word dictionary as a registered job and looks up feedback words for a key
 * through direct requests to the AdminServerClient. Both lookup shortcuts pass through the
 * four-argument getFeedbackWord, which builds the request, invokes it and reads the feedbackWord
 * string from the response.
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

public class CommandFeedbackWord extends CommandDictionary {

	/**
	 * Empty strings passed as the collection and profile by the shorter lookups.
	 */
	public static final String ANY_COLLECTION = "";
	public static final String ANY_PROFILE = "";
	/**
	 * Separator that getSystemFeedbackWord splits the server's single string on.
	 */
	private static final String KEY_DELIMITER = "\n";

	public CommandFeedbackWord(AdminServerClient client, String userid){
		super(client, userid);
	}

	/**
	 * FeedbackWord 사전을 적용한다.
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException {
		JobDescription description = new JobDescription("applying FeedbackWord Dictionary "+profileKey);
		
		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.feedbackword.ExtMessageJobApplyFeedbackWord", data);
		return client.registerJob(request, description, userid);		
	}

	/**
	 * FeedbackWord 중 SystemFeedbackWord 를 가져온다.
	 */
	public String[] getSystemFeedbackWord(String key) throws IRException{
		String result = getFeedbackWord(key, ANY_COLLECTION, ANY_PROFILE, true);
		// For example "a\nb" gives ["a", "b"]; split drops trailing empty parts, and an empty
		// result gives one empty element.
		return result.split(KEY_DELIMITER);
	}
	
	/**
	 * FeedbackWord 중 UserFeedbackWord 를 가져온다.
	 */
	public String getFeedbackWord(String key) throws IRException{
		return getFeedbackWord(key, ANY_COLLECTION, ANY_PROFILE, false);
	}
	
	/**
	 * FeedbackWord 를 가져온다.
	 */
	public String getFeedbackWord(String key, String collectionID, String profileID, boolean isSystem) throws IRException{
		DataT data = new DataT(5);
		data.put("key",  new StringT(key));
		data.put("collectionID",  new StringT(collectionID));
		// A null profileID is sent as an empty string, but collectionID is sent as given.
		data.put("profileID",  new StringT(profileID != null ? profileID : ""));
		data.put("isSystem",  new BooleanT(isSystem));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.feedbackword.ExtMessageFeedbackWord", data);
		ExtResponse response = client.invoke(request);
		DataT dataT = (DataT) response.getData();

		// The response body is cast to DataT and its feedbackWord field to StringT; a response of
		// another shape throws ClassCastException.
		StringT feedbackWord = (StringT) dataT.get("feedbackWord");
		return  feedbackWord.value;
	}
}
