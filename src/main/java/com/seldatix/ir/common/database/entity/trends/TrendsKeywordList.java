/*
 * Holds an ID and its array of trend keywords; the empty constructor leaves both null.
 */
package com.seldatix.ir.common.database.entity.trends;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A named list of trend keywords.
 */
public class TrendsKeywordList extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String[] keywords;

	public TrendsKeywordList() {
	}

	public TrendsKeywordList(String id, String[] keywords) {
		this.id = id;
		this.keywords = keywords;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getKeywords() {
		return keywords;
	}
}
