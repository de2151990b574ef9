/*
 * Asks the admin server to apply collection and profile changes for feedback, and reports the
 * boolean the server sends back.
 */
package com.seldatix.ir.client.command.feedback;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;

public class CommandFeedbackChangeStatus {
	private AdminServerClient client;
	
	
	public CommandFeedbackChangeStatus(AdminServerClient client){
		this.client = client;
	}
	
	/**
	 * Static, so it uses the client passed in rather than the instance field. It returns true only
	 * when a response arrives with a code of at least 0 and non-null data, and that data, cast to
	 * BooleanT, is true.
	 */
	public static boolean changeCollectionProfileInfo(AdminServerClient client) throws IRException{
		boolean isSuccess = false;
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.feedback.ExtMessageCollectionProfileChangeApply");
		ExtResponse response = client.invoke(request);
		if (response != null && response.getErrorCode() >= 0 && response.getData() != null) {
			BooleanT data = (BooleanT)response.getData();
			return data.value;
		}
		return false;
	}
}
