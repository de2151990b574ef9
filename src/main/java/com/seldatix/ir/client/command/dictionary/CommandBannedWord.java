package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandBannedWord extends CommandDictionary {
		
	/**
	 * Used where a request should not be tied to one collection.
	 */
	public static final String ANY_COLLECTION = "";
	
	public static final String ANY_PROFILE = "";
	
	public CommandBannedWord(AdminServerClient client, String userid) {
		super(client, userid);
	}
	/**
	 * Registers a job that applies the BannedWord dictionary.
	 * 
	 * @throws IRException
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException {
		// profileKey only labels the job. The request carries just collectionID and profileID,
		// which apply() has already turned from null into empty strings.
		JobDescription description = new JobDescription(new StringBuffer("applying BannedWord Dictionary ").append(profileKey).toString());
		
		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.bannedword.ExtMessageJobApplyBannedWord", data);
		
		return client.registerJob(request, description, userid);
	}
	
	/**
	 * Separator of the word list the server returns as a single string.
	 */
	private static final String KEY_DELIMITER = ",";

	/**
	 * get system bannedWord list
	 * @param key
	 * @return String[] 
	 * @throws IRException
	 * @see getSystemBannedWord(String key, String collectionID)
	 * 
	 */
	public String[] getSystemBannedWord(String key) throws IRException {
		// String.split drops trailing empty strings but keeps inner ones and does not trim. So
		// "a,b" gives {"a","b"}, "a, b" gives {"a"," b"}, and an empty result gives {""}, not an
		// empty array.
		String result = getBannedWord(key, ANY_COLLECTION, ANY_PROFILE, true);
		return result.split(KEY_DELIMITER);
	}

	/**
	 *  get system bannedWords list
	 * @param key
	 * @param collectionID
	 * @return String[] 
	 * @throws IRException
	 *  
	 */
	public String[] getSystemBannedWord(String key, String collectionID) throws IRException {
		// Same splitting rules as above, limited to collectionID.
		String result = getBannedWord(key, collectionID, ANY_PROFILE, true);
		return result.split(KEY_DELIMITER);
	}
	
	/**
	 *  get system and collection BannedWord list
	 * @param key
	 * @return String 
	 * @throws IRException
	 *  
	 */
	public String getBannedWord(String key) throws IRException {
		return getBannedWord(key, ANY_COLLECTION, ANY_PROFILE, false);
	}

	/**
	 *  get system and collection BannedWord list
	 * @param key
	 * @param collectionID
	 * @return String 
	 * @throws IRException
	 *  
	 */
	public String getBannedWord(String key, String collectionID) throws IRException {
		return getBannedWord(key, collectionID, ANY_PROFILE, false);
	}

	/**
	 *  get system or collection BannedWord list
	 * @param key
	 * @param collectionID
	 * @param isSystem
	 * @return String 
	 * @throws IRException
	 *  
	 */
	public String getBannedWord(String key, String collectionID, boolean isSystem) throws IRException {
		return getBannedWord(key, collectionID, ANY_PROFILE, isSystem);
	}

	/* 
	 *  get system or collection BannedWord list
	 */
	public String getBannedWord(String key, String collectionID, String profileID, boolean isSystem) throws IRException {
		// All overloads end here. A null profileID is sent as an empty string, while key and
		// collectionID are wrapped as given. The reply must carry a "bannedWord" string entry.
		DataT data = new DataT(5);
		data.put("key", new StringT(key));
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID != null ? profileID : ""));
		data.put("isSystem", new BooleanT(isSystem));

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.bannedword.ExtMessageBannedWord", data);
				
		ExtResponse response = client.invoke(request);
		DataT dataT = (DataT) response.getData();
		StringT bannedWords = (StringT) dataT.get("bannedWord");
		return bannedWords.value;
	}
}
