package com.seldatix.ir.common.msg.feedback;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A user action on a search page, sent to the search server. function is one of FeedbackMethods.FUNCTION_IDS.
 */
public abstract class Feedback extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String function;
	private String collectionID;
	private String profileID;
	private String keyword;

	/**
	 * The public no-argument constructor leaves every field null.
	 */
	public Feedback() {
	}

	/**
	 * The subclasses here pass a fixed function name, except UsabilityFeedback, which takes it
	 * from the caller.
	 */
	protected Feedback(String function, String collectionID, String profileID, String keyword) {
		this.function = function;
		this.collectionID = collectionID;
		this.profileID = profileID;
		this.keyword = keyword;
	}

	public String getFunction() {
		return function;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public String getProfileID() {
		return profileID;
	}

	public String getKeyword() {
		return keyword;
	}
}
