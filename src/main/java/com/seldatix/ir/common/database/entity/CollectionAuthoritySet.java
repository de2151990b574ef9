/*
 * Maps collection IDs to authorities in insertion order.
 */
package com.seldatix.ir.common.database.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A member's authorities on collections, by collection ID. Stored with the member.
 */
public class CollectionAuthoritySet implements Serializable {
	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, CollectionAuthority> collections = new LinkedHashMap<String, CollectionAuthority>();

	/**
	 * Gives null for a collection ID with no entry.
	 */
	public CollectionAuthority getCollectionAuthority(String collectionID) {
		return collections.get(collectionID);
	}

	/**
	 * The key is the authority's own collectionID; adding a second one with the same ID replaces
	 * the first but keeps the first one's place in the order.
	 */
	public void addCollectionAuthority(CollectionAuthority authority) {
		collections.put(authority.collectionID, authority);
	}
}
