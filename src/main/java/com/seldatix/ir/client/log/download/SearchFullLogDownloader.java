/*
 * Exports raw search log entries to a comma-separated file with a header row. writeLine first
 * writes the column labels, then calls getFullQueryLogs, which sets up FullQueryLogDB with the
 * limit, sort column and direction and selects entries for the stored collections and date range.
 * Each entry becomes one line of eight fields. The fetched list is kept in a field so its size can
 * be returned.
 */
package com.seldatix.ir.client.log.download;

import com.seldatix.ir.common.database.entity.FullQueryLog;
import com.seldatix.ir.common.database.handler.FullQueryLogDB;
import com.seldatix.ir.common.exception.IRException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchFullLogDownloader extends LogDownloader {

	/**
	 * Header labels in the order of each data line's fields: keyword, collection, profile, user,
	 * extra data, response time, result count, time.
	 */
	private String[] reportFields = {
		"검색어",
		"컬렉션",
		"검색 프로파일",
		"사용자",
		"부가정보",
		"응답시간",
		"검색문서 수",
		"검색시간"
	};
	
	private String[] selectCollectionList;
	private String[][] selectCollectionInfoList;
	private String orderColumn;
	private long startDate;
	private long endDate;
	private FullQueryLogDB fullQueryLogDB;
	private List fullQueryLogs;
	
	
	/**
	 * The other constructors are bypassed, so the base class's periodType, collectionID,
	 * profileID, from and to stay at defaults. This class uses startDate, endDate and the filter
	 * arrays instead.
	 */
	public SearchFullLogDownloader (Connection conn, String[] selectCollectionList, String[][] selectCollectionInfoList, String orderColumn, long startDate, long endDate, int referenceLimit) {
		this.conn = conn;
		this.selectCollectionList =selectCollectionList;
		this.selectCollectionInfoList = selectCollectionInfoList;
		this.orderColumn = orderColumn;
		this.startDate = startDate;
		this.endDate = endDate;
		this.referenceLimit = referenceLimit;
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		
		try {
			for (int i=0; i<reportFields.length; i++) {
				// Each label gets a leading space. The header ends with the platform line
				// separator, while data lines end with '\n'.
				writer.write(new StringBuffer(" ").append(reportFields[i]).toString());
				if(isLast(i)){
					writer.write(System.getProperty("line.separator"));
				} else {
					writer.write(DELIMETER);
				}

			}
			
			// The list is stored in the field because the return statement after the try block
			// reads its size.
			fullQueryLogs = getFullQueryLogs();
		
			for (int i = 0; i < fullQueryLogs.size(); i++) {
				
				FullQueryLog queryLog = (FullQueryLog) fullQueryLogs.get(i);
				
				writer.write(new StringBuffer(String.valueOf(queryLog.getKeywords().replaceAll(DELIMETER, ESCAPE_DELIMETER))).toString());
				writer.write(DELIMETER);

				writer.write(new StringBuffer(String.valueOf(queryLog.getCollection())).toString());
				writer.write(DELIMETER);

				writer.write(new StringBuffer(String.valueOf(queryLog.getProfile())).toString());
				writer.write(DELIMETER);

				// User and extra data each get a trailing space before the comma.
				writer.write(new StringBuffer(String.valueOf(queryLog.getUserName())).append(" ").toString());
				writer.write(DELIMETER);

				writer.write(new StringBuffer(String.valueOf(queryLog.getExtraData())).append(" ").toString());
				writer.write(DELIMETER);
				
				writer.write(new StringBuffer(String.valueOf(queryLog.getResponseTime())).toString());
				writer.write(DELIMETER);
				
				// The result count uses grouping with no decimals, e.g. 12345 becomes "12,345".
				writer.write(new StringBuffer(String.valueOf(formatType.format(queryLog.getTotalResultSize()))).toString());
				writer.write(DELIMETER);
				
				writer.write(new StringBuffer(String.valueOf(formatter2.format(new Date(queryLog.getTime())))).toString());
				writer.write('\n');
			}
		} catch (IRException e) {
			throw new IOException(e.getMessage());
		}
		
		return fullQueryLogs.size();
	}
	
	private boolean isLast(int i) {
		if(reportFields.length - 1 == i) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * These formatters are instance initializers, so they are ready before writeLine runs even
	 * though they are declared after it.
	 */
	private DecimalFormat formatType = new DecimalFormat("#,###");
	private SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	public List getFullQueryLogs() throws SQLException, IRException {
		
		fullQueryLogDB = new FullQueryLogDB();

		fullQueryLogDB.setOffset(1);
		fullQueryLogDB.setLimit(referenceLimit);

		// A column name holding "REV" after its first character means descending order: every
		// "REV" is removed, e.g. "COUNTREV" gives "COUNT", and the direction flag is set. "REV" at
		// index 0 is not treated this way. orderColumn must be non-null.
		if (orderColumn.indexOf("REV") > 0) {
			fullQueryLogDB.setOrderColumn(orderColumn.replaceAll("REV", ""));
			fullQueryLogDB.setOrderDirection(true);
		} else {
			fullQueryLogDB.setOrderColumn(orderColumn);
		}

		// The row cap comes from setLimit above, since this select call takes no limit argument.
		return fullQueryLogDB.select(conn, "", selectCollectionList, selectCollectionInfoList, startDate, endDate);
	}

}
