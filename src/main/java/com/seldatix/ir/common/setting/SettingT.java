package com.seldatix.ir.common.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.Transmitable;

/**
 * One named setting as the admin server hands it out to the servers.
 */
public class SettingT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The payload type depends on the setting, and nothing here ties the name to a type.
	 */
	private Transmitable setting;

	public SettingT() {
	}

	public SettingT(String name, Transmitable setting) {
		this.name = name;
		this.setting = setting;
	}

	public String getName() {
		return name;
	}

	public Transmitable getSetting() {
		return setting;
	}
}
