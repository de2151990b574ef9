package com.seldatix.ir.common.msg.protocol.result;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The answer to a CF recommendation simulation.
 */
public class CFRecommendResultSet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * This class declares no fields of its own.
	 */
	public CFRecommendResultSet() {
	}
}
