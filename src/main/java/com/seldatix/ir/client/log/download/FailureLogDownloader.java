/*
 * Writes a comma-separated report of failed search queries, one line per query that meets
 * requestLimit. FailQueryLogDB is queried for the report window and for a control window just
 * before it, and ZeitgeistQueryLogDB.difference turns the two lists into a rank change per query.
 * Each line then holds rank, keyword, change, request count and share of totalSearchRequested.
 */
package com.seldatix.ir.client.log.download;

import com.seldatix.ir.common.database.entity.FailQueryLog;
import com.seldatix.ir.common.database.handler.FailQueryLogDB;
import com.seldatix.ir.common.database.handler.ZeitgeistQueryLogDB;
import com.seldatix.ir.util.common.DateUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.List;

public class FailureLogDownloader extends LogDownloader {

	public FailureLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit);
	}

	public FailureLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, int fileType) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit, fileType);
	}

	public FailureLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, double totalSearchRequested) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit, totalSearchRequested);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {

		FailQueryLogDB failDB = new FailQueryLogDB();

		failDB.setOffset(1);
		failDB.setLimit(referenceLimit);

		List failQueryList = null;
		String[] selectCollectionList = null;
		String[][] selectCollectionInfoList = null;

		// Filtering by collection alone applies only when collectionID is non-empty and profileID
		// is empty. Both strings must be non-null because their lengths are read.
		if (!(collectionID.length() <= 0 || profileID.length() != 0)) {
			selectCollectionList = new String[] { collectionID };
		}

		// When both IDs are non-empty the filter becomes a single collection/profile pair instead,
		// so at most one filter array is set, and neither is set when collectionID is empty.
		if (!(collectionID.length() <= 0 || profileID.length() <= 0)) {
			selectCollectionInfoList = new String[][] { { collectionID, profileID } };
		}

		DecimalFormat formatType1 = new DecimalFormat(",##0.00");

		failQueryList = failDB.select(conn, "", selectCollectionList, selectCollectionInfoList, from, to, referenceLimit);

		// The control window always ends at from. For periodType 0 it starts one month earlier;
		// otherwise it is as long as the report window, e.g. from=1000 and to=1600 give 400 to
		// 1000.
		List control = failDB.select(conn, "", selectCollectionList, selectCollectionInfoList, periodType == 0 ? DateUtil.addMonths(from, -1) : (from - (to - from)), from, referenceLimit);

		// diff량 이전 기간과 비교
		int[] differences = ZeitgeistQueryLogDB.difference(failQueryList, control);

		// Differences are attached by position, so element i of the array belongs to the i-th
		// query of the current list.
		for (int i = 0; i < differences.length; i++) {
			((FailQueryLog) failQueryList.get(i)).setDifference(differences[i]);
		}

		if (failQueryList != null) {
			for (int i = 0; i < failQueryList.size(); i++) {

				FailQueryLog queryLog = (FailQueryLog) failQueryList.get(i);
				// Queries below requestLimit produce no line but are still counted in the size
				// returned at the end.
				if (queryLog.getRequested() >= requestLimit) {

					writer.write(new StringBuffer(String.valueOf(queryLog.getRank())).toString());
					writer.write(DELIMETER);

					writer.write(new StringBuffer(String.valueOf(queryLog.getKeywords().replaceAll(DELIMETER, ESCAPE_DELIMETER))).toString());
					writer.write(DELIMETER);

					writer.write(new StringBuffer(String.valueOf(getDiffStr(queryLog.getDifference()))).toString());
					writer.write(DELIMETER);

					writer.write(new StringBuffer(String.valueOf(queryLog.getRequested())).toString());
					writer.write(DELIMETER);

					// The share is requested divided by one percent of the total, e.g. 25 of 1000
					// gives 25 / 10 = "2.50%". Only the constructor that takes
					// totalSearchRequested sets it.
					writer.write(new StringBuffer(String.valueOf(formatType1.format(queryLog.getRequested() / (totalSearchRequested / 100)))).append("%").toString());
					writer.write('\n');

				}
			}

			return failQueryList.size();
		}

		return 0;
	}

}
