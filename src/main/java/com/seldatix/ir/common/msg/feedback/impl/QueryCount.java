package com.seldatix.ir.common.msg.feedback.impl;

import com.seldatix.ir.common.msg.feedback.Feedback;

/**
 * One search made on a collection (and profile).
 */
public class QueryCount extends Feedback {
	private static final long serialVersionUID = 1L;

	public QueryCount() {
	}

	public QueryCount(String collectionID, String profileID) {
		// A query count carries no keyword; it is null here.
		super("QUERY_COUNT", collectionID, profileID, null);
	}
}
