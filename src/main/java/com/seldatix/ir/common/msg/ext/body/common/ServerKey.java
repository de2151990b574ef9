package com.seldatix.ir.common.msg.ext.body.common;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A server by its group (the character code of A, S or B) and its id.
 */
public class ServerKey extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private int group;
	private int id;

	public ServerKey() {
	}

	public ServerKey(int group, int id) {
		this.group = group;
		this.id = id;
	}

	public int getGroup() {
		return group;
	}

	public int getId() {
		return id;
	}

	public String toString() {
		// Prints the group as its char, then the id: group 'S' (83) with id 2 gives "S2".
		return (char) group + "" + id;
	}
}
