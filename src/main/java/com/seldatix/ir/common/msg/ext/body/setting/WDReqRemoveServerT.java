package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.common.msg.ext.body.common.ServerKey;

/**
 * Unregisters an engine server, named by its key, from a ServerManager.
 */
public class WDReqRemoveServerT extends ServerKey {
	private static final long serialVersionUID = 1L;

	public WDReqRemoveServerT() {
	}

	/**
	 * Both parts of the key, group and id, go to ServerKey.
	 */
	public WDReqRemoveServerT(int group, int id) {
		super(group, id);
	}
}
