package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Unregisters an engine server from a ServerManager.
 */
public class WDReqRemoveServerT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private int group;
	private int id;

	public WDReqRemoveServerT() {
	}

	public WDReqRemoveServerT(int group, int id) {
		this.group = group;
		this.id = id;
	}

	public int getGroup() {
		return group;
	}

	public int getId() {
		return id;
	}
}
