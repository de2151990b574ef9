package com.seldatix.ir.common.msg.ext.body.log;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Deletes a hot keyword of a category, if the category's list is still at the modification count the caller read.
 */
public class HotKeywordDeleteReqT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String category;
	private String text;
	/**
	 * The count the caller read. If the list has changed since then, the delete does not apply.
	 */
	private long modcount;

	public HotKeywordDeleteReqT() {
	}

	public HotKeywordDeleteReqT(String category, String text, long modcount) {
		this.category = category;
		this.text = text;
		this.modcount = modcount;
	}

	public String getCategory() {
		return category;
	}

	public String getText() {
		return text;
	}

	public long getModcount() {
		return modcount;
	}
}
