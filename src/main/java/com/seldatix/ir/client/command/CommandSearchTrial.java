/*
 * Asks the admin server to run a trial search on one collection, identified by its ID, and returns
 * the server's error code. It keeps the ErrorMessage for getException when the code is negative or
 * when no response came back.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.collection.ReqGetSingleCollection;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

public class CommandSearchTrial {

	AdminServerClient client = null;
	ErrorMessage failMsg;

	public CommandSearchTrial(AdminServerClient client) throws IRException {
		this.client = client;
	}

	/**
	 * Unlike the search commands, any negative code counts as failure here, not only codes of -100
	 * and below. With no response at all, the method returns -60000 with a local message.
	 */
	public int searchTrial(String collectionID) throws IRException {
		ReqGetSingleCollection requestData = new ReqGetSingleCollection(collectionID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.ExtMessageSearchTrial",requestData);

		ExtResponse response = client.invoke(request);

		if (response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server");
			return -60000;
		}

		if (response.getErrorCode() < 0)
			failMsg = (ErrorMessage)response.getData();

		return response.getErrorCode();
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
}
