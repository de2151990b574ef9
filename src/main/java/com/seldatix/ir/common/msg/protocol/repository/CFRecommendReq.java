/*
 * An empty message; its class alone makes it a CF recommendation simulation request.
 */
package com.seldatix.ir.common.msg.protocol.repository;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A CF recommendation simulation request.
 */
public class CFRecommendReq extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	public CFRecommendReq() {
	}
}
