package com.seldatix.ir.util.common;

/**
 * Encodings of the engine and its debug switches (system property ir.debug.CLASSNAME=true).
 */
public final class IrProperties {
	public static final String ENCODING = "UTF-8";
	public static final String IANA_ENCODING = "UTF-8";

	private IrProperties() {
	}

	public static boolean isDebug(String className) {
		// True only when the property equals "true", ignoring case; unset or any other value gives
		// false.
		return Boolean.getBoolean("ir.debug." + className);
	}
}
