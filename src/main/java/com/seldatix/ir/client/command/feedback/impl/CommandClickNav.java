/*
 * Builds a ClickNavigation feedback for a collection and profile and sends it to ip:port through
 * the inherited request, returning its int result.
 */
package com.seldatix.ir.client.command.feedback.impl;

import com.seldatix.ir.client.command.feedback.CommandFeedback;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.feedback.impl.ClickNavigation;

public class CommandClickNav extends CommandFeedback {

	public static int clickNav(String ip, int port, String collectionID, String profileID) throws IRException {
		
		ClickNavigation feedback = new ClickNavigation(collectionID, profileID);
		
		return request(ip, port, feedback);
	}
}
