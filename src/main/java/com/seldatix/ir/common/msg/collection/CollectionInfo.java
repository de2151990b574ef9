/*
 * A transmittable pair of a collection id and its profile ids. The no-argument constructor leaves
 * both null, and the profileIDs array is stored and returned as given, so later changes to that
 * array show through.
 */
package com.seldatix.ir.common.msg.collection;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A collection and the ids of its named profiles.
 */
public class CollectionInfo extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String[] profileIDs;

	public CollectionInfo() {
	}

	public CollectionInfo(String collectionID, String[] profileIDs) {
		this.collectionID = collectionID;
		this.profileIDs = profileIDs;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public String[] getProfileIDs() {
		return profileIDs;
	}
}
