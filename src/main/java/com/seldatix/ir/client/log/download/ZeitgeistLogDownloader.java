/*
 * Writes a comma-separated report of rising search queries, one line per query that meets
 * requestLimit. ZeitgeistQueryLogDB.select takes periodType and returns rows that already carry
 * their rank change, so no control query is run here. Each written line holds rank, keyword,
 * change, request count and share of totalSearchRequested.
 */
package com.seldatix.ir.client.log.download;

import com.seldatix.ir.common.database.entity.ZeitgeistQueryLog;
import com.seldatix.ir.common.database.handler.ZeitgeistQueryLogDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.List;

public class ZeitgeistLogDownloader extends LogDownloader {

	public ZeitgeistLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit);
	}

	public ZeitgeistLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, int fileType) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit, fileType);
	}

	public ZeitgeistLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, double totalSearchRequested) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit, totalSearchRequested);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {

		ZeitgeistQueryLogDB zeitgeistDB = new ZeitgeistQueryLogDB();

		List zeitgeisQueryList = null;
		String[] selectCollectionList = null;
		String[][] selectCollectionInfoList = null;

		// Collection-only filtering needs collectionID non-empty and profileID empty. Both must be
		// non-null.
		if (!(collectionID.length() <= 0 || profileID.length() != 0)) {
			selectCollectionList = new String[] { collectionID };
		}

		// Non-empty collection and profile give a single pair filter instead, and both filters
		// stay null when collectionID is empty.
		if (!(collectionID.length() <= 0 || profileID.length() <= 0)) {
			selectCollectionInfoList = new String[][] { { collectionID, profileID } };
		}

		DecimalFormat formatType1 = new DecimalFormat(",##0.00");

		// The row limit is passed straight to select.
		zeitgeisQueryList = zeitgeistDB.select(conn, periodType, "", selectCollectionList, selectCollectionInfoList, from, to, referenceLimit);

		if (zeitgeisQueryList != null) {
			int j = zeitgeisQueryList.size();
			for (int i = 0; i < j; i++) {
				
				ZeitgeistQueryLog queryLog = (ZeitgeistQueryLog) zeitgeisQueryList.get(i);
				// Rows under requestLimit are skipped but included in the returned size.
				if (queryLog.getRequested() >= requestLimit) {
					
					writer.write(new StringBuffer(String.valueOf(queryLog.getRank())).toString());
					writer.write(DELIMETER);

					writer.write(new StringBuffer(String.valueOf(queryLog.getKeywords().replaceAll(DELIMETER, ESCAPE_DELIMETER))).toString());
					writer.write(DELIMETER);

					// The change comes from the row itself and is formatted by getDiffStr, so
					// Integer.MIN_VALUE shows as "new".
					writer.write(new StringBuffer(String.valueOf(getDiffStr(queryLog.getDifference()))).toString());
					writer.write(DELIMETER);

					writer.write(new StringBuffer(String.valueOf(queryLog.getRequested())).toString());
					writer.write(DELIMETER);

					// Share is requested over one percent of the total, e.g. 30 of 600 gives 30 /
					// 6 = "5.00%". totalSearchRequested is set only by the constructor that takes
					// it.
					writer.write(new StringBuffer(String.valueOf(formatType1.format(queryLog.getRequested() / (totalSearchRequested / 100)))).append("%").toString());
					writer.write('\n');

				}
			}

			return zeitgeisQueryList.size();
		}

		return 0;

	}
}
