/*
 * Stores stopwords in this collection and, when virtual, in each integrated collection, optionally
 * tied to a field. Both methods split with StringTokenizer, which treats each delimiter character
 * as a separator and skips empty tokens. Both take the field branch only when there are two or
 * more tokens and the collection ID is not empty.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.handler.dictionary.StopwordDB;
import com.seldatix.ir.util.common.StringUtil;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * 불용어 사전 uploader Class
 */
public class StopwordUploader extends DictionaryUploader{
	
	public StopwordUploader(Connection conn, String collectionID, String profileID, BufferedReader reader, String delimiter, boolean isVirtual, String[] integratedInfo){
		super(conn, collectionID, profileID, reader, delimiter, isVirtual, integratedInfo);
	}

	/**
	 * 불용어 Format Check
	 */
	public boolean checkFormat(String line){
		StringTokenizer tokens = new StringTokenizer(line, this.delimiter);
		String keyword = "";
		
		
		// Example with delimiter ",": for "STOP,TITLE" only STOP is checked. Any tokens after the
		// second are ignored.
		if(tokens.countTokens() > 1 && !this.collectionID.equalsIgnoreCase("")){
			keyword = tokens.nextToken();
			tokens.nextToken();	
		}else{
			keyword = tokens.nextToken();
		}
		
		// Only the keyword is checked: at most 50 characters and no inner whitespace. The field
		// token is not validated.
		if(keyword.trim().length() > 50){
			return false;
		}
		
		if(hasEmpty(keyword.trim())){
			return false;
		}
		return true;
	}

	/**
	 * 불용어 업로드 작업
	 */
	public void upload(String line) throws SQLException {

		// Whitespace is removed and the text uppercased before tokenizing, so the stored keyword
		// and field are both uppercase.
		line = StringUtil.removeWhitespaces(line).toUpperCase();
		StringTokenizer tokens = new StringTokenizer(line, this.delimiter);
		
		boolean existField = false;
		if(tokens.countTokens() > 1 && !this.collectionID.equalsIgnoreCase("")){
			String keyword = tokens.nextToken();
			String fieldID = tokens.nextToken();
			
			// Deletion passes a null field, while the put records the field ID.
			StopwordDB.delete(conn, collectionID, profileID, null, keyword);
			StopwordDB.put(conn, collectionID, profileID, fieldID, keyword);
			
			if(isVirtual){
				for(int v = 0; v < integratedInfo.length; v++){
					StopwordDB.delete(conn, integratedInfo[v], profileID, null, keyword);
					StopwordDB.put(conn, integratedInfo[v], profileID, fieldID, keyword);
				}
			}
		}else{
			// field 구분이 없는 stopword
			String keyword = tokens.nextToken();

			StopwordDB.delete(conn, collectionID, profileID, null, keyword);
			// Stored without a field.
			StopwordDB.put(conn, collectionID, profileID, keyword);
			
			if(isVirtual){
				for(int v = 0; v < integratedInfo.length; v++){
					StopwordDB.delete(conn, integratedInfo[v], profileID, null, keyword);
					StopwordDB.put(conn, integratedInfo[v], profileID, keyword);
				}
			}
		}
	}
}
