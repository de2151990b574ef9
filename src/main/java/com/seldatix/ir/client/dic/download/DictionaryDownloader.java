/*
 * Base for the dictionary export classes: it holds the connection and the collection and profile
 * identifiers that subclasses query with, and write opens the target file in the given encoding
 * and hands it to the subclass's writeLine.
 */
package com.seldatix.ir.client.dic.download;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.SQLException;

public abstract class DictionaryDownloader {
	
	protected Connection conn;
	protected String collectionID;
	protected String profileID;
	
	public DictionaryDownloader(Connection conn, String collectionID, String profileID) {
		this.conn = conn;
		this.collectionID = collectionID;
		this.profileID = profileID;
	}
	
	public abstract int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException;
	
	public int write(String filePath, String delimiter, String encoding) throws IOException, SQLException {
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), encoding));
		try {
			return writeLine(writer, delimiter);			
		} finally {
			writer.close();
		}
	}

}
