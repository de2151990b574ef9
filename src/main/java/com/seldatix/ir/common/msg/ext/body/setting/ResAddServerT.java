package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Whether the server could be added, and the id it was given.
 */
public class ResAddServerT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private boolean settable;
	private int serverID;

	/**
	 * The no-argument constructor leaves settable false and serverID 0.
	 */
	public ResAddServerT() {
	}

	public ResAddServerT(boolean settable, int serverID) {
		this.settable = settable;
		this.serverID = serverID;
	}

	public boolean isSettable() {
		return settable;
	}

	public int getServerID() {
		return serverID;
	}
}
