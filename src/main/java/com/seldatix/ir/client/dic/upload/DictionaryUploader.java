/*
 * Provides the shared read-validate-store loop for dictionary files. upload() reads line by line
 * and derives a key from each non-blank line. It counts format errors and duplicate keys and hands
 * only lines that pass every check to the subclass's upload(String). The tallies are returned as a
 * DictionaryCheckResult. Subclasses supply checkFormat and upload(String) and may override
 * checkDuplication; the key set lasts for the whole run.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.client.dic.checker.DictionaryCheckResult;
import com.seldatix.ir.util.common.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedHashSet;

public abstract class DictionaryUploader {

	protected String delimiter;
	protected Connection conn;
	protected String collectionID;
	protected String profileID;
	
	/**
	 * Holds the keys already seen in this run. A key is registered on first sight even if its line
	 * later fails checkFormat, so a later correct line with that key counts as a duplicate.
	 */
	private HashSet set;				//중복체크용 HashSet
	private BufferedReader reader;

	/**
	 * When true, subclasses repeat each write for every collection ID in integratedInfo, which
	 * must then be non-null. The five-argument constructor sets false and null.
	 */
	protected boolean isVirtual;
	protected String[] integratedInfo;
	
	public DictionaryUploader(Connection conn, String collectionID, String profileID, BufferedReader reader, String delimiter){
		this(conn, collectionID, profileID, reader, delimiter, false, null);
	}

	public DictionaryUploader(Connection conn, String collectionID, String profileID, BufferedReader reader, String delimiter, boolean isVirtual, String[] integratedInfo){
		this.collectionID = collectionID;
		this.profileID = profileID;
		this.set = new HashSet();
		this.delimiter = delimiter;
		this.reader = reader;
		this.conn = conn;
		this.isVirtual = isVirtual;
		this.integratedInfo = integratedInfo;
	}
	
	public abstract boolean checkFormat(String line);

	protected abstract void upload(String line) throws SQLException;
	
	public boolean checkDuplication(String key) {
		if (this.set.contains(key)) {
			return false;
		} else {
			this.set.add(key);
			return true;
		}
	}
	
	/**
	 * Returns the uppercased text before the first delimiter, which is found as a literal
	 * substring. A line with no delimiter is returned whole with its case unchanged. An empty
	 * line, or one starting with the delimiter, gives null.
	 */
	private String getKey(String line) {
		if(line.length() == 0){
			return null;
		}
		int sepIndex = line.indexOf(delimiter);
		if (sepIndex < 0) {
			return line;
		}
		if(sepIndex == 0){
			return null;
		}
		return line.substring(0, sepIndex).toUpperCase();
	}
	
	
	/**
	 * Reads to the end of the stream without closing the reader, so the caller keeps ownership of
	 * it.
	 */
	public DictionaryCheckResult upload() throws IOException, SQLException {
		String line = reader.readLine();
		boolean isErr=false;
		int totalSize = 0;
		int formatError = 0;
		int duplication = 0;
		int normalSize = 0;
		while(line != null){
				
			line = line.trim();
			
			// 공백라인이 아닐때, 즉 길이가0 보다 클때
			if (line.length() > 0) {
				totalSize++;
	
				String key = getKey(line);
				
				if(key == null) {
					isErr=true;
					formatError++;
					
				}
				
				// Example with delimiter ",": "a,1" and then "A,2" both key to "A", so the second
				// line counts as a duplication and is not stored.
				if (key != null && !checkDuplication(key)) {
					isErr=true;
					duplication++;
				}
				
				// A line can fail both the key check and this check, so formatError may count it
				// twice. The counts therefore need not add up to totalSize.
				if (!checkFormat(line)) {
					isErr=true;
					formatError++;
				}
				if(!isErr) {
					normalSize++;
					// normalSize is already counted at this point, so a line whose store throws
					// SQLException still counts as normal. The message is printed and the loop
					// goes on.
					try {
						upload(line);
					} catch (SQLException e) {
						System.out.println(e.getMessage());
					}
				}
				isErr=false;
			}
			line = reader.readLine();
		}
		return new DictionaryCheckResult(totalSize, normalSize, formatError, duplication, null);
	}
	
	
	protected boolean hasEmpty(String input) {
		char[] inputArray = input.toCharArray();
		for (int i = 0; i < inputArray.length; i++) {
			if (isWhite(inputArray[i])) {
				return true;
			}
		}
		return false;
	}

	private boolean isWhite(char c) {
		// Only the five listed characters count as whitespace here; other control characters below
		// space do not.
		if (c <= ' ') {
			if (c == ' ' || c == '\n' || c == '\t' || c == '\r' || c == '\0') {
				return true;
			}
		}
		return false;
	}	
	
	protected String[] makeKeys(String line) {
		line = StringUtil.removeWhitespaces(line).toUpperCase();
		String[] keys = line.split(delimiter);
		return refine(keys);
	}
	protected String[] makeRealKeys(String line) {
		line = StringUtil.removeWhitespaces(line);
		String[] keys = line.split(delimiter);
		return refine(keys);
	}
	
	
	/**
	 * Removes repeated keys while keeping the order of first occurrence, so ["A","B","A"] becomes
	 * ["A","B"]. An array without repeats is returned as is.
	 */
	private String[] refine(String[] keys) {
		LinkedHashSet set = new LinkedHashSet();
		for (int i = 0; i < keys.length; i++) {
			set.add(keys[i]);
		}
		
		if (set.size() == keys.length) {
			return keys;
		} 
		
		String[] newKeys = new String[set.size()];
		set.toArray(newKeys);
		return newKeys;
	}
}
