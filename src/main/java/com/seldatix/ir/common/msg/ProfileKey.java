package com.seldatix.ir.common.msg;

/**
 * The key of a collection, or of a profile of a collection, that an error concerns.
 */
public final class ProfileKey {
	private ProfileKey() {
	}

	public static String getKey(String collectionID) {
		return collectionID;
	}

	public static String getKey(String collectionID, String profileID) {
		// For example, "c1" and "p1" give "c1.p1".
		return collectionID + "." + profileID;
	}
}
