/*
 * Sends a document-click feedback message for a collection and profile through the inherited
 * request call, after checking that the click rank is in range.
 */
package com.seldatix.ir.client.command.feedback.impl;

import com.seldatix.ir.client.command.feedback.CommandFeedback;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.msg.feedback.impl.ClickDocument;

public class CommandClickDoc extends CommandFeedback {

	public static int clickDoc(String ip, int port, String collectionID, String profileID, int rank) throws IRException {
		// The public form always sends a null keyword to the private overload.
		return clickDoc(ip, port, collectionID, profileID,null, rank);
	}
	
	private static int clickDoc(String ip, int port, String collectionID, String profileID, String keyword, int rank) 
			throws IRException {
		
		// Only ranks 0 to 9 pass; rank 10 throws IRException code 2 with the collection's key, and
		// nothing is sent.
		if (rank >= 10 || rank < 0) {
			throw new IRException((byte) 2, new StringBuffer("rank value should be 0 <= rank < 10, [input rank = ") 
					.append(rank).append("]").toString(),ProfileKey.getKey(collectionID));
		}
		ClickDocument feedback = new ClickDocument(collectionID, profileID, keyword, rank);
		
		return request(ip, port, feedback);
	}
}
