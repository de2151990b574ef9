package com.seldatix.ir.common.msg.collection;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The search options of one profile of a collection, by name.
 */
public class ProfileInfo extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Options keep insertion order. Setting a name again replaces its value, and getOption returns
	 * null for a name never set.
	 */
	private Map options = new LinkedHashMap();

	public ProfileInfo() {
	}

	public void setOption(String name, String value) {
		options.put(name, value);
	}

	public String getOption(String name) {
		return (String) options.get(name);
	}
}
