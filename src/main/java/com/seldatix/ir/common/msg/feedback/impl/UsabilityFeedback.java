package com.seldatix.ir.common.msg.feedback.impl;

import com.seldatix.ir.common.msg.feedback.Feedback;

/**
 * The use of a search page function (FeedbackMethods.FUNCTION_IDS) after a search for keyword.
 */
public class UsabilityFeedback extends Feedback {
	private static final long serialVersionUID = 1L;

	public UsabilityFeedback() {
	}

	public UsabilityFeedback(String function, String collection, String profile, String keyword) {
		// function is taken as given and not checked against FeedbackMethods.FUNCTION_IDS here.
		super(function, collection, profile, keyword);
	}
}
