package com.seldatix.ir.common.msg.protocol.result;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The results of a search request, one for each query of its QuerySet.
 */
public class ResultSet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private Result[] results;

	public ResultSet() {
	}

	public ResultSet(Result[] results) {
		this.results = results;
	}

	/**
	 * index is the position of the query in its QuerySet.
	 */
	public Result getResult(int index) {
		return results[index];
	}

	public Result[] getResultList() {
		return results;
	}
}
