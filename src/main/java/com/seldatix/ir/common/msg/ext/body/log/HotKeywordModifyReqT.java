/*
 * A request body carrying a category and the full keyword list to set for it, stored as given by
 * the constructor and read back through the getters.
 */
package com.seldatix.ir.common.msg.ext.body.log;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Sets the hot keywords of a category.
 */
public class HotKeywordModifyReqT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String category;
	private String[] keywords;

	public HotKeywordModifyReqT() {
	}

	public HotKeywordModifyReqT(String category, String[] keywords) {
		this.category = category;
		this.keywords = keywords;
	}

	public String getCategory() {
		return category;
	}

	public String[] getKeywords() {
		return keywords;
	}
}
