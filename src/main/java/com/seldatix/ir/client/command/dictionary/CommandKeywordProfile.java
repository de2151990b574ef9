/*
 * Applies the keyword profile dictionary as a registered job and fetches a keyword profile string
 * for a key by direct request to the AdminServerClient.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandKeywordProfile extends CommandDictionary {

	public CommandKeywordProfile(AdminServerClient client, String userid){
		super(client, userid);
	}
	
	/**
	 * KeywordProfile 사전을 적용한다.
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException{
		JobDescription description = new JobDescription("applying KeywordProfile Dictionary "+profileKey);
		
		// Only collectionID is sent; profileID is not used in the request, and profileKey appears
		// only in the job description.
		DataT data = new DataT(1);
		data.put("collectionID", new StringT(collectionID));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.keywordprofile.ExtMessageJobApplyKeywordProfile", data);
		return client.registerJob(request, description, userid);		
	}
	
	public String getKeywordProfile(String key, String collectionID) throws IRException{
		DataT data = new DataT(2);
		data.put("key",  new StringT(key));
		// A null collectionID is sent as an empty string, while key is sent as given.
		data.put("collectionID",  new StringT(collectionID != null ? collectionID : ""));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.keywordprofile.ExtMessageKeywordProfile", data);
		ExtResponse response = client.invoke(request);
		DataT dataT = (DataT) response.getData();

		// The response body must be a DataT holding a keywordProfile StringT; its value is
		// returned directly.
		StringT keywordProfiles = (StringT) dataT.get("keywordProfile");
		return  keywordProfiles.value;
	}
	
}
