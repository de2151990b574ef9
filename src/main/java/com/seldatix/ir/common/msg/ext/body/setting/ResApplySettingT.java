package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result of applying a setting: whether every target took it, and the error text of each one that did not
 * (target name or id -> message).
 */
public class ResApplySettingT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * LinkedHashMap keeps the failures in the order they were added.
	 */
	private Map exceptions = new LinkedHashMap();

	public ResApplySettingT() {
	}

	/**
	 * The given map is stored, not copied.
	 */
	public ResApplySettingT(Map exceptions) {
		this.exceptions = exceptions;
	}

	/**
	 * An empty map means success.
	 */
	public boolean isSuccess() {
		return exceptions.isEmpty();
	}

	public Map getExceptions() {
		return exceptions;
	}
}
