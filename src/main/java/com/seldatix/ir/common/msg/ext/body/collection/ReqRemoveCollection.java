/*
 * A request body naming, by id, the collection to remove. The id stays null after the no-argument
 * constructor.
 */
package com.seldatix.ir.common.msg.ext.body.collection;

import com.seldatix.ir.util.msg.FieldTransmitable;

public class ReqRemoveCollection extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String id;

	public ReqRemoveCollection() {
	}

	public ReqRemoveCollection(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
