package com.seldatix.ir.common.database.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A member's level on one collection and on each of its profiles.
 */
public class CollectionAuthority implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private so that CollectionAuthoritySet can key the set by it.
	 */
	String collectionID;
	private char level;
	private LinkedHashMap<String, Character> profiles = new LinkedHashMap<String, Character>();

	public CollectionAuthority(String collectionID, char level) {
		this.collectionID = collectionID;
		this.level = level;
	}

	public void addProfileAuthority(String profileID, char level) {
		// Adding a profile again replaces its level but keeps its original position in the map.
		profiles.put(profileID, level);
	}
}
