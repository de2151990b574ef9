/*
 * Validates and stores banned words, one per input line, in this collection's banned-word table.
 * For a virtual collection it also stores each word in every collection listed in integratedInfo.
 * Both methods are driven by the read loop in DictionaryUploader.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

public class BannedWordUploader extends DictionaryUploader{
	
	public BannedWordUploader(Connection conn, String collectionID, String profileID, BufferedReader reader, String delimiter, boolean isVirtual, String[] integratedInfo){
		super(conn, collectionID, profileID, reader, delimiter, isVirtual, integratedInfo);
	}

	/**
	 *  금지어 Format Check
	 */
	public boolean checkFormat(String line){
		// A banned word must be a single token, so any inner space, tab, newline, carriage return
		// or NUL rejects it. A trimmed length over 50 also rejects it.
		if(hasEmpty(line.trim())){
			return false;
		}
		if(line.trim().length() > 50){
			return false;
		}
		return true;
	}

	/**
	 *  금지어 업로드 작업
	 */
	public void upload(String line) throws SQLException {
		line = line.trim().toUpperCase();
		
		// Integrated collections are written before the collection's own entry. Each target has
		// the word removed and then stored again.
		if(isVirtual) {
			for (int v = 0; v < integratedInfo.length; v++) {
				BannedWordDB.delete(conn, integratedInfo[v], profileID, line);
				BannedWordDB.put(conn, integratedInfo[v], profileID, line);
			}
		}
		
		BannedWordDB.delete(conn,collectionID, profileID, line);
		BannedWordDB.put(conn, collectionID, profileID, line);
	}
}
