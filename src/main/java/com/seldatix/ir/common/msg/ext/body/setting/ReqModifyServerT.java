package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.type.XmlT;

/**
 * Changes the address, names and setting of the engine server (group, id).
 */
public class ReqModifyServerT extends ReqAddServerT {
	private static final long serialVersionUID = 1L;

	/**
	 * This is a field of its own, because ReqAddServerT has no id: when adding, the server assigns
	 * it.
	 */
	private int id;

	public ReqModifyServerT() {
	}

	public ReqModifyServerT(int group, int id, String ip, int port, String name, String prefix, String desc, XmlT setting) {
		super(group, ip, port, name, prefix, desc, setting);
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
