/*
 * Stores a keyword with its list of recommended terms, one keyword per line. Any earlier list for
 * that keyword is removed first, in this collection and, when virtual, in each integrated
 * collection.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.handler.dictionary.RecommendDB;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

public class RecommendUploader extends DictionaryUploader {
	
	public RecommendUploader(Connection conn, String collectionID, String profileID,
			BufferedReader reader, String delimiter, boolean isVirtual, String[] integratedInfo) {
		super(conn, collectionID, profileID, reader, delimiter, isVirtual, integratedInfo);
	}

	public boolean checkFormat(String line) {
		String[] keys = makeKeys(line);
		if (keys.length < 2) {
			return false;
		}
		if (keys[0].length() > 50) {
			return false;
		}
		// The remainder after the keyword and one delimiter character may be up to 255 characters.
		if (line.length() - keys[0].length() - 1 > 255) {
			return false;
		}

		for (int i = 0; i < keys.length; i++) {
			if (keys[i].length() == 0) {
				return false;
			}

			if (hasEmpty(keys[i])) {
				return false;
			}
		}
		return true;
	}

	public void upload(String line) throws SQLException {
		// Keys are whitespace-stripped, uppercased and deduplicated. For example, "A,B,C,B" gives
		// keyword A with recommendations B and C and a count of 2.
		String[] keys = makeKeys(line);
		RecommendDB.delete(conn, collectionID, profileID, keys[0]);
		String[] recommends = new String[keys.length - 1];
		System.arraycopy(keys, 1, recommends, 0, keys.length - 1);
		RecommendDB.put(conn, collectionID, profileID, keys[0], recommends.length, recommends);

		// The same recommendation array and count are written unchanged to each integrated
		// collection.
		if (isVirtual) {
			for (int v = 0; v < integratedInfo.length; v++) {
				RecommendDB.delete(conn, integratedInfo[v], profileID, keys[0]);
				RecommendDB.put(conn, integratedInfo[v], profileID, keys[0], recommends.length, recommends);
			}
		}
	}
}
