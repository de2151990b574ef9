package com.seldatix.ir.common.exception;

/**
 * An error with the service and the module it happened in.
 */
public class ContextException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String service;
	private final String module;

	/**
	 * service and module are kept apart from the message, which does not include them.
	 */
	public ContextException(String service, String module, String msg, Throwable cause) {
		super(msg, cause);
		this.service = service;
		this.module = module;
	}

	public String getService() {
		return service;
	}

	public String getModule() {
		return module;
	}
}
