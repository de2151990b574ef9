package com.seldatix.ir.common.msg.collection;

/**
 * The profile a collection searches with when no profile is named.
 */
public class DefaultProfileInfo extends ProfileInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * It holds no options of its own and differs from ProfileInfo only by its class.
	 */
	public DefaultProfileInfo() {
	}
}
