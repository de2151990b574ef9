/*
 * Base for report exporters. A constructor fills the protected query parameters, and the
 * subclass's writeLine reads them to fetch rows and write them. write picks the output path by
 * fileType, and writeTxt opens the file, passes the writer to writeLine and closes it. getDiffStr
 * renders the rank change that subclasses print in each line.
 */
package com.seldatix.ir.client.log.download;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.SQLException;

public abstract class LogDownloader {
	
	/**
	 * Columns are split by a comma, and commas inside keywords are swapped for ESCAPE_DELIMETER so
	 * every line keeps the same column count.
	 */
	public static final String DELIMETER 			= ",";
	public static final String ESCAPE_DELIMETER 	= "&#44;";
	
	public static final int TYPE_TXT   				= 0;
	public static final int TYPE_EXCEL 				= 1;
	
	/**
	 * The connection is supplied by the caller and is never opened or closed here.
	 */
	protected Connection conn;
	protected int          periodType;
	protected String       collectionID;
	protected String       profileID;
	protected long         from;
	protected long         to;
	protected int          referenceLimit;
	protected int          requestLimit;
	protected int          fileType;
	protected double 	   totalSearchRequested;

	public LogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit) {
		this.conn = conn;
		this.periodType = periodType;
		this.collectionID = collectionID;
		this.profileID = profileID;
		this.from = from;
		this.to = to;
		this.referenceLimit = referenceLimit;
		this.requestLimit = requestLimit;
		this.fileType = TYPE_TXT;
	}

	public LogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, int fileType) {
		this.conn = conn;
		this.periodType = periodType;
		this.collectionID = collectionID;
		this.profileID = profileID;
		this.from = from;
		this.to = to;
		this.referenceLimit = referenceLimit;
		this.requestLimit = requestLimit;
		this.fileType = fileType;
	}
	
	public LogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, double totalSearchRequested) {
		this.conn = conn;
		this.periodType = periodType;
		this.collectionID = collectionID;
		this.profileID = profileID;
		this.from = from;
		this.to = to;
		this.referenceLimit = referenceLimit;
		this.requestLimit = requestLimit;
		this.totalSearchRequested = totalSearchRequested;
		this.fileType = TYPE_TXT;
	}

	/**
	 * SearchFullLogDownloader reaches this constructor implicitly and sets its own fields, so the
	 * remaining fields keep their defaults (0, null, TYPE_TXT).
	 */
	public LogDownloader() {
		
	}
	
	public abstract int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException;
	
	/**
	 * Only TYPE_TXT goes to writeTxt. Every other fileType goes to writeExcel, which returns 0.
	 */
	public int write(String filePath, String delimiter, String encoding) throws IOException, SQLException {
		
		int count = 0;
		
		if(this.fileType == TYPE_TXT){
			
			count = writeTxt(filePath, delimiter, encoding);
			
		} else {
			
			count = writeExcel(filePath, delimiter);
			
		}
		
		return count;
	}
	
	public int writeExcel(String filePath, String delimiter) throws IOException, SQLException  {
		return 0;
	}

	public int writeTxt(String filePath, String delimiter, String encoding) throws IOException, SQLException {
		
		// The encoding is a charset name for the file. The finally block closes the writer,
		// flushing buffered text, even when writeLine throws.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), encoding));
		try {
			
			return writeLine(writer, delimiter);
		
		} finally {
			writer.close();
		}
		
	}
	
	/**
	 * Integer.MIN_VALUE marks a query absent from the control period and prints "new". Positive
	 * values gain a plus sign, e.g. 3 gives "+3"; -2 stays "-2" and 0 prints "0".
	 */
	public String getDiffStr(int difference) {

		if (difference == Integer.MIN_VALUE) {
			return "new";
		} else if (difference > 0) {
			return new StringBuffer("+").append(String.valueOf(difference)).toString();
		} else if (difference < 0) {
			return String.valueOf(difference);
		} else if (difference == 0) {
			return "0";
		} else {
			return "";
		}
		
	}

}
