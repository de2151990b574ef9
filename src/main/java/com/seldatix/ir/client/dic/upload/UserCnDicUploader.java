/*
 * Stores user dictionary words, one per line, with no collection or profile. Any existing copy of
 * the word is replaced.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.handler.dictionary.UserCnDicDB;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

public class UserCnDicUploader extends DictionaryUploader{

	
	public UserCnDicUploader(Connection conn, BufferedReader reader, String delimiter){
		super(conn, null, null, reader, delimiter);
	}
	
	/**
	 * 사용자 사전 형식 체크
	 */
	public boolean checkFormat(String line){
		// Only length is checked, so words with inner spaces are accepted here, unlike in
		// UserDicUploader.
		if(line.trim().length() > 50){
			return false;
		}
		return true;
	}

	/**
	 * 사용자사전 업로드 작업
	 */
	protected void upload(String line) throws SQLException {
		// The line is uppercased but not trimmed here, because the read loop has already trimmed
		// it.
		line = line.toUpperCase();
		UserCnDicDB.delete(this.conn, line);
		UserCnDicDB.put(this.conn, line);
	}
}
