package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The log settings of the servers; the client only passes them between reading and saving.
 */
public class LogSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * The class declares no fields of its own.
	 */
	public LogSettingManager() {
	}
}
