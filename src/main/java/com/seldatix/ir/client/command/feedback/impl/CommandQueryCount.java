/*
 * Builds a QueryCount feedback from collection and profile IDs and sends it to ip:port through the
 * inherited request, returning the int result.
 */
package com.seldatix.ir.client.command.feedback.impl;

import com.seldatix.ir.client.command.feedback.CommandFeedback;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.feedback.impl.QueryCount;

public class CommandQueryCount  extends CommandFeedback {

	public static int queryCount(String ip, int port, String collectionID, String profileID) throws IRException {
		QueryCount feedback = new QueryCount(collectionID, profileID);
		
		return request(ip, port, feedback);
	}
}
