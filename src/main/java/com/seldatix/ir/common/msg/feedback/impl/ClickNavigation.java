package com.seldatix.ir.common.msg.feedback.impl;

import com.seldatix.ir.common.msg.feedback.Feedback;

/**
 * A click on the page navigation of a result page.
 */
public class ClickNavigation extends Feedback {
	private static final long serialVersionUID = 1L;

	public ClickNavigation() {
	}

	public ClickNavigation(String collectionID, String profileID) {
		// Navigation clicks carry no keyword, so it is passed as null.
		super("CLICK_NAVIGATION", collectionID, profileID, null);
	}
}
