package com.seldatix.ir.common.msg.feedback.impl;

import com.seldatix.ir.common.msg.feedback.Feedback;

/**
 * A click on the document at rank 0-9 of a result page.
 */
public class ClickDocument extends Feedback {
	private static final long serialVersionUID = 1L;

	private int rank;

	public ClickDocument() {
	}

	public ClickDocument(String collectionID, String profileID, String keyword, int rank) {
		// rank is stored unchecked; the 0-9 range is not enforced here.
		super("CLICK_DOCUMENT", collectionID, profileID, keyword);
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}
}
