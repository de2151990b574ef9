/*
 * Stores thesaurus entries under a thesaurus ID, each line a headword followed by its related
 * terms. Entries go to this collection and, when virtual, to each integrated collection. Both
 * upload methods build keys with makeKeys, remove the headword's entry, then write the term list.
 * They differ only in which ThesaurusDB write they call.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

public class ThesaurusUploader extends DictionaryUploader {

	/**
	 * Set by the longer constructor; the five-argument constructor leaves it at 0 and not virtual.
	 */
	private byte thesaurusID;

	public ThesaurusUploader(Connection conn, String collectionID, String profileID,
			BufferedReader reader, String delimiter) {
		super(conn, collectionID, profileID, reader, delimiter);
	}

	public ThesaurusUploader(Connection conn, String collectionID, String profileID,
			byte thesaurusID, BufferedReader reader, String delimiter, boolean isVirtual, String[] integratedInfo) {
		super(conn, collectionID, profileID, reader, delimiter, isVirtual, integratedInfo);
		this.thesaurusID = thesaurusID;
	}

	/**
	 * 동의어, 기본유의어 Format Check 
	 */
	public boolean checkFormat(String line){
		
		String keys[] = makeKeys(line);
		if (keys.length < 2) {
			return false;
		}
		
		if (keys[0].length() > 50) {
			return false;
		}
		
		// The remainder after the headword and one delimiter character may be up to 255
		// characters.
		if (line.length() - keys[0].length() - 1 > 255) {
			return false;
		}
		
		// Only empty keys are rejected here; there is no inner-whitespace check as in the other
		// uploaders.
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].trim().length() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 동의어, 기본유의어 업로드 
	 */
	public void upload(String line) throws SQLException {
		
		// Example: "A,B,C" gives headword A with terms B and C. Repeated terms are dropped by
		// makeKeys.
		String[] keys = makeKeys(line);
		String[] thesauruses = new String[keys.length - 1];
		System.arraycopy(keys, 1, thesauruses, 0, keys.length - 1);

		ThesaurusDB.delete(conn, this.collectionID, this.profileID, this.thesaurusID, keys[0]);
		ThesaurusDB.put(conn, this.collectionID, this.profileID, this.thesaurusID, keys[0], thesauruses);

		if (isVirtual) {
			for (int v = 0; v < integratedInfo.length; v++) {
				ThesaurusDB.delete(conn, integratedInfo[v], profileID, thesaurusID, keys[0]);
				ThesaurusDB.put(conn, integratedInfo[v], profileID, thesaurusID, keys[0], thesauruses);
			}
		}
	}
	
	/**
	 * 동의어, 기본유의어 업로드 
	 */
	public void uploadFullDuplex(String line) throws SQLException {
		
		// The read loop in DictionaryUploader dispatches to upload, so this variant runs only when
		// called directly. It uses putFullDuplex in place of put.
		String[] keys = makeKeys(line);
		String[] thesauruses = new String[keys.length - 1];
		System.arraycopy(keys, 1, thesauruses, 0, keys.length - 1);

		ThesaurusDB.delete(conn, this.collectionID, this.profileID, this.thesaurusID, keys[0]);
		ThesaurusDB.putFullDuplex(conn, this.collectionID, this.profileID, this.thesaurusID, keys[0], thesauruses);

		if (isVirtual) {
			for (int v = 0; v < integratedInfo.length; v++) {
				ThesaurusDB.delete(conn, integratedInfo[v], profileID, this.thesaurusID, keys[0]);
				ThesaurusDB.putFullDuplex(conn, integratedInfo[v], profileID, this.thesaurusID, keys[0], thesauruses);
			}
		}
	}
}
