/*
 * Stores a keyword with one profile value per line for a collection. It uses no profile ID and no
 * integrated collections.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.handler.dictionary.KeywordProfileDB;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * 키워드 프로파일 사전 uploader Class
 */
public class KeywordProfileUploader extends DictionaryUploader{

	public KeywordProfileUploader(Connection conn, BufferedReader reader, String collectionID, String delimiter){
		super(conn, collectionID, null, reader, delimiter);
	}
	
	/**
	 *  키워드 프로파일 Format Check
	 */
	public boolean checkFormat(String line){

		// makeKeys strips whitespace, uppercases and drops repeats. For example, "A,A" becomes a
		// single key and fails the two-key minimum.
		String[] keys = makeKeys(line);
		if(keys.length < 2) return false;
		if(keys[0].length() > 50 ) return false;
		// Measures the raw line after the first key and one delimiter character. For "AB,xyz" that
		// is 6-2-1=3, against a limit of 32.
		if(line.length()-keys[0].length()-1 > 32) return false; // ,도 제외시켜야 한다.
		
		for (int i = 0; i < keys.length; i++) {
			if(keys[i].length() == 0){
				return false;
			}
			
			if(hasEmpty(keys[i])){
				return false;
			}
		}
		return true;
	}

	/**
	 * 키워드 프로파일 업로드 작업
	 */
	public void upload(String line) throws SQLException {
		// Case is kept here, and only the first two keys are stored; any further keys are ignored.
		String[] keys = makeRealKeys(line);
		KeywordProfileDB.delete(conn, collectionID, keys[0]);
		KeywordProfileDB.put(conn, collectionID, keys[0], keys[1]);
	}
}
