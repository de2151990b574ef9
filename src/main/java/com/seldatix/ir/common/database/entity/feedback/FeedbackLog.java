package com.seldatix.ir.common.database.entity.feedback;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * One search result log line: the keyword searched, the query it belongs to, the ranking group (extInfo) of
 * the result and the document clicked (null when none was clicked).
 */
public class FeedbackLog extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionId;
	private String profileId;
	private String keyword;
	private String queryID;
	private String extInfo;
	private String documentId;

	/**
	 * Leaves every field null.
	 */
	public FeedbackLog() {
	}

	/**
	 * keyword, queryID, extInfo and documentId are all Strings, so passing them in the wrong order
	 * still compiles.
	 */
	public FeedbackLog(String collectionId, String profileId, String keyword, String queryID, String extInfo, String documentId) {
		this.collectionId = collectionId;
		this.profileId = profileId;
		this.keyword = keyword;
		this.queryID = queryID;
		this.extInfo = extInfo;
		this.documentId = documentId;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getProfileId() {
		return profileId;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getQueryID() {
		return queryID;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getDocumentId() {
		// Null when no document was clicked for this search.
		return documentId;
	}
}
