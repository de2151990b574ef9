package com.seldatix.ir.client.command.feedback;

/**
 * A collection and one of its profiles (null for none), a line of FeedbackApp's collection file.
 */
class CollectionProfile {
	private final String collection;
	private final String profile;

	/**
	 * Profile may be null when the line names only a collection.
	 */
	public CollectionProfile(String collection, String profile) {
		this.collection = collection;
		this.profile = profile;
	}

	public String getCollection() {
		return collection;
	}

	public String getProfile() {
		return profile;
	}
}
