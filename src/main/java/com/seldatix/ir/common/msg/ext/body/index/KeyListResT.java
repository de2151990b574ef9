/*
 * Holds the term array given to the constructor and returns that same array; a body made by the
 * no-argument constructor returns null.
 */
package com.seldatix.ir.common.msg.ext.body.index;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The index terms a KeyListReqT asked for.
 */
public class KeyListResT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String[] keywords;

	public KeyListResT() {
	}

	public KeyListResT(String[] keywords) {
		this.keywords = keywords;
	}

	public String[] getKeywords() {
		return keywords;
	}
}
