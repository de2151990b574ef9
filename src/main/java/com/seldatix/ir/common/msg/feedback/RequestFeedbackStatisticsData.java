package com.seldatix.ir.common.msg.feedback;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Asks for the feedback counts of a collection (and profile, "" for all) in the period [from, to) in ms.
 */
public class RequestFeedbackStatisticsData extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionId;
	private String profileId;
	/**
	 * from is inclusive and to is exclusive, both in ms. For example, the first day from 0 is from
	 * 0, to 86400000.
	 */
	private long from;
	private long to;

	public RequestFeedbackStatisticsData() {
	}

	/**
	 * Nothing here checks that from is below to.
	 */
	public RequestFeedbackStatisticsData(String collectionId, String profileId, long from, long to) {
		this.collectionId = collectionId;
		this.profileId = profileId;
		this.from = from;
		this.to = to;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getProfileId() {
		return profileId;
	}

	public long getFrom() {
		return from;
	}

	public long getTo() {
		return to;
	}
}
