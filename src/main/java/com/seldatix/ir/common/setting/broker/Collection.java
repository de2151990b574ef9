package com.seldatix.ir.common.setting.broker;

/**
 * A member collection of a broker.
 */
public class Collection {
	/**
	 * JAXB fills this through field access; there is no setter.
	 */
	private String collectionId;

	public String getCollectionId() {
		return collectionId;
	}
}
