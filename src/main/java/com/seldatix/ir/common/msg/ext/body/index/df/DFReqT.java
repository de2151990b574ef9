/*
 * A request body naming a collection, the field whose keyword info is looked up, and the keywords
 * to count; the constructor sets all three once.
 */
package com.seldatix.ir.common.msg.ext.body.index.df;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Asks the document frequency of keywords in a field of a collection.
 */
public class DFReqT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collection;
	private String keywordInfoField;
	private String[] keywords;

	public DFReqT() {
	}

	public DFReqT(String collection, String keywordInfoField, String[] keywords) {
		this.collection = collection;
		this.keywordInfoField = keywordInfoField;
		// The array is stored as given, so a later change made by the caller shows through
		// getKeywords.
		this.keywords = keywords;
	}

	public String getCollection() {
		return collection;
	}

	public String getKeywordInfoField() {
		return keywordInfoField;
	}

	public String[] getKeywords() {
		return keywords;
	}
}
