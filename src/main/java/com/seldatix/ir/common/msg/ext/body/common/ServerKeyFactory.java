/*
 * Builds a ServerKey from a group and an id, returned as a Transmitable.
 */
package com.seldatix.ir.common.msg.ext.body.common;

import com.seldatix.ir.util.msg.Transmitable;

public class ServerKeyFactory {
	public static Transmitable create(int group, int id) {
		return new ServerKey(group, id);
	}
}
