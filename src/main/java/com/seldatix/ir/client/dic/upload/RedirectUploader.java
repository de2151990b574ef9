/*
 * Stores redirect themes from lines of title, keyword, URL and author, with optional start and end
 * dates. checkFormat bounds each field's length and the field count and validates the dates.
 * upload normalizes the fields and converts dates to milliseconds. It then replaces the theme by
 * title in this collection and, when virtual, in each integrated collection.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.util.common.DateUtil;
import com.seldatix.ir.common.database.handler.dictionary.RedirectDB;
import com.seldatix.ir.util.common.StringUtil;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * RedirectDic용 Uploader
 * 타이틀 , 키워드 , URL , 작성자[, 시작일[, 종료일]]
 */
public class RedirectUploader extends DictionaryUploader{
	
	public RedirectUploader(Connection conn, String collectionID, String profileID, BufferedReader reader, String delimiter, boolean isVirtual, String[] integratedInfo){
		super(conn, collectionID, profileID, reader, delimiter, isVirtual, integratedInfo);
	}
	
	/**
	 * Redirect 사전 체크
	 */
	public boolean checkFormat(String line){

		line = line.toUpperCase();
		
		// The delimiter acts as a regular expression in split. Four to six fields are accepted.
		String[] keys = line.split(this.delimiter);
		if(keys.length < 4){
			return false;
		}
		
		if(keys[0].length() > 50){
			return false;
		}
		if(keys[1].length() > 255){
			return false;
		}
		if(keys[2].length() > 4000){
			return false;
		}
		if(keys[3].length() > 32){
			return false;
		}
		if(keys.length > 6){
			return false;
		}

		// A date field of "0" means no date and is accepted without a check. Any other value must
		// pass DateUtil.isValidDate.
		if((keys.length >= 5) && (!keys[4].trim().equals("0")) && (!DateUtil.isValidDate(keys[4].trim()))){
			return false;
		}
		
		if((keys.length == 6) && (!keys[5].trim().equals("0")) && (!DateUtil.isValidDate(keys[5].trim()))){
			return false;
		}
		return true;
	}

	/**
	 * Redirect 업로드 작업
	 */
	public void upload(String line) throws SQLException {

		String[] keys = line.split(this.delimiter);
		// Title and keyword are stored uppercased, while URL and author keep their case.
		String themeTitle = keys[0].trim().toUpperCase();
		String keyword = keys[1].trim().toUpperCase();
		String url = keys[2].trim();
		url = StringUtil.simpleHTML2Text(url);
		String author = keys[3].trim();
		// Zero stands for a date that is absent or given as "0".
		long startDate = 0L;
		long endDate = 0;
		
		if((keys.length >= 5) && !String.valueOf(keys[4].trim()).equals("0")){
			startDate = DateUtil.getDateMillis(keys[4].trim());
		}
		
		if(keys.length >= 6 && !String.valueOf(keys[5].trim()).equals("0")){
			endDate = DateUtil.getDateMillis(keys[5].trim());
		}
		
		// Removal is by title alone. Within one file, a repeated title is already rejected by the
		// base duplicate check on the first field.
		RedirectDB.deleteTheme(conn, collectionID, profileID, themeTitle);
		RedirectDB.put(conn,collectionID, profileID, keyword, themeTitle, author, startDate, endDate, url);
		
		if(isVirtual) {
			for (int v = 0; v < integratedInfo.length; v++) {
				RedirectDB.deleteTheme(conn, integratedInfo[v], profileID, themeTitle);
				RedirectDB.put(conn, integratedInfo[v], profileID, keyword, themeTitle, author, startDate, endDate, url);
			}
		}
	}
}
