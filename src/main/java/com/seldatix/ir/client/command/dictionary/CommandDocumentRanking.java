/*
 * Submits the document ranking dictionary application as a job through the AdminServerClient, and
 * checks the arguments for removing deleted documents without contacting the server.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandDocumentRanking extends CommandDictionary {

	public CommandDocumentRanking(AdminServerClient client, String userid){
		super(client, userid);
	}
	
	/**
	 * DocumentRanking 사전을 적용한다.
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException{
		// profileKey appears only in this job description text and is not part of the request
		// body.
		JobDescription description = new JobDescription("applying DocumentRanking Dictionary "+profileKey);
		
		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.documentranking.ExtMessageJobApplyDocumentRanking", data);
		// The result is whatever client.registerJob returns for this request, the description and
		// the user ID held by the base class.
		return client.registerJob(request, description, userid);		
	}
	
	/**
	 * 인자만 확인하고 서버에 요청은 보내지 않는다.
	 */
	public boolean removeDeletedDocuments(String collectionID, String profileID) throws IRException{
		// A null collectionID throws IRException with code 2; the DataT built after it is never
		// sent, and the method returns true once this check passes.
		if (collectionID == null) throw new IRException((byte) 2, "Cannot remove deleted documents : collectionID is null" );
		profileID = getNull(profileID);
		
		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		
		return true;
	}
	
}
