/*
 * Forwards a Feedback message the caller built, unchanged, to ip:port through the inherited
 * request and returns its int result.
 */
package com.seldatix.ir.client.command.feedback.impl;

import com.seldatix.ir.client.command.feedback.CommandFeedback;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.feedback.Feedback;

public class CommandKeywordFeedback extends CommandFeedback {

	public static int getFeedback(String ip, int port, Feedback feedback) throws IRException {
		return request(ip, port, feedback);
	}
}
