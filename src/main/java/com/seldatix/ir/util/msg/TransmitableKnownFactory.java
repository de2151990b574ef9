/*
 * Maps listed class names to small codes and back, so common types cost a variable-byte int on the
 * wire instead of their name. A class's code is its index in NAMES.
 */
package com.seldatix.ir.util.msg;

import java.util.HashMap;
import java.util.Map;

/**
 * Type codes of the common wire types, held as names only. Any other class goes by name (code 0).
 */
public final class TransmitableKnownFactory {
	/**
	 * Slot 0 stays empty because code 0 means sending by name; both ends must share this order,
	 * since inserting or reordering names changes the codes.
	 */
	private static final String[] NAMES = {
		null,
		"com.seldatix.ir.util.msg.external.ExtRequest",
		"com.seldatix.ir.util.msg.external.ExtResponse",
		"com.seldatix.ir.util.msg.type.BooleanT",
		"com.seldatix.ir.util.msg.type.ByteT",
		"com.seldatix.ir.util.msg.type.CharT",
		"com.seldatix.ir.util.msg.type.ShortT",
		"com.seldatix.ir.util.msg.type.IntegerT",
		"com.seldatix.ir.util.msg.type.LongT",
		"com.seldatix.ir.util.msg.type.DoubleT",
		"com.seldatix.ir.util.msg.type.StringT",
		"com.seldatix.ir.util.msg.type.ByteArrayT",
		"com.seldatix.ir.util.msg.type.CharArrayT",
		"com.seldatix.ir.util.msg.type.ArrayT",
		"com.seldatix.ir.util.msg.type.ListT",
		"com.seldatix.ir.util.msg.type.DataT",
		"com.seldatix.ir.util.msg.Message",
		"com.seldatix.ir.util.msg.type.XmlT",
	};
	private static final Map CODES = new HashMap();
	static {
		for (int i = 1; i < NAMES.length; i++) {
			CODES.put(NAMES[i], Integer.valueOf(i));
		}
	}

	private TransmitableKnownFactory() {
	}

	public static int getType(String className) {
		Integer code = (Integer) CODES.get(className);
		return code == null ? 0 : code.intValue();
	}

	public static String getClassName(int code) {
		// Out-of-range codes give null: 17 gives XmlT and 18 gives null.
		return code > 0 && code < NAMES.length ? NAMES[code] : null;
	}
}
