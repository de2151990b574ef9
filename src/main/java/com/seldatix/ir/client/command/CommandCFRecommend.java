/*
 * Sends collaborative-filtering recommendation requests to the admin server. request runs a
 * simulation and stores the result set in a field that getCFResultSet returns, so the getter
 * reflects the most recent request call. runCFRecommendMake starts a named maker run and reports
 * its boolean outcome.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.protocol.repository.CFRecommendReq;
import com.seldatix.ir.common.msg.protocol.result.CFRecommendResultSet;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandCFRecommend {
	AdminServerClient client;
	CFRecommendResultSet cfResultSet;

	public CommandCFRecommend(AdminServerClient client) {
		this.client = client;
	}

	public int request(String collectionID, CFRecommendReq cfRecommendReq) throws IRException {
		int errorCode = 0;

		// build request message
		Message data = new Message(2);
		data.setString(0, collectionID);
		data.set(1, cfRecommendReq);

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.cfrecommend.ExtMessageCFRecommendSimulation", data);

		ExtResponse invoked = client.invoke(request);
		errorCode = invoked.getErrorCode();
		// Stored whatever the error code is, so the caller should check the returned code before
		// using getCFResultSet.
		cfResultSet = (CFRecommendResultSet) invoked.getData();
		return errorCode;
	}


	public boolean runCFRecommendMake(String name) {

		try {
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.cfrecommend.ExtMessageRunCFRecommendMaker", new StringT(name));

			ExtResponse invoked = client.invoke(request);
			return ((BooleanT) invoked.getData()).value;

		} catch (IRException e) {
			// An IRException becomes false, so the caller cannot tell a send failure from a false
			// reply.
			return false;
		}
	}

	public CFRecommendResultSet getCFResultSet() {
		return cfResultSet;
	}

}
