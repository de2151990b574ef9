package com.seldatix.ir.common.msg.ext.body.repository;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The indexed terms of each field an IndexedRepositoryReqT asked for.
 */
public class IndexedRepositoryResT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * One char array per field asked for. The result is returned as stored, not copied.
	 */
	private char[][] fieldValues;

	public IndexedRepositoryResT() {
	}

	public IndexedRepositoryResT(char[][] fieldValues) {
		this.fieldValues = fieldValues;
	}

	public char[][] getFieldValues() {
		return fieldValues;
	}
}
