package com.seldatix.ir.common.msg.ext.body.setting;

/**
 * Removes the engine server (group, id) from the admin server's settings.
 */
public class ReqRemoveServerT extends WDReqRemoveServerT {
	private static final long serialVersionUID = 1L;

	public ReqRemoveServerT() {
	}

	/**
	 * Same key as WDReqRemoveServerT; the class adds no fields.
	 */
	public ReqRemoveServerT(int group, int id) {
		super(group, id);
	}
}
