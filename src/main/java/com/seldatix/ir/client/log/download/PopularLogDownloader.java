/*
 * Writes a comma-separated report of popular search queries for a period, one line per query whose
 * request count reaches requestLimit. PopularQueryLogDB is queried for a control window ending at
 * from, then for the report window itself. ZeitgeistQueryLogDB.difference compares the two lists
 * to give each current query its rank change. Rank, keyword, change, count and percentage of
 * totalSearchRequested are then written.
 */
package com.seldatix.ir.client.log.download;

import com.seldatix.ir.common.database.entity.PopularQueryLog;
import com.seldatix.ir.common.database.handler.PopularQueryLogDB;
import com.seldatix.ir.common.database.handler.ZeitgeistQueryLogDB;
import com.seldatix.ir.util.common.DateUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.List;

public class PopularLogDownloader extends LogDownloader {

	public PopularLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit);
	}

	public PopularLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, int fileType) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit, fileType);
	}

	public PopularLogDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, double totalSearchRequested) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit, totalSearchRequested);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {

		DecimalFormat formatType1 = new DecimalFormat(",##0.00");
		PopularQueryLogDB popularDB = new PopularQueryLogDB();

		popularDB.setOffset(1);
		popularDB.setLimit(referenceLimit);

		List popularQueryList = null;

		String[] selectCollectionList = null;
		String[][] selectCollectionInfoList = null;

		// Collection-only filtering needs a non-empty collectionID and an empty profileID. Both
		// must be non-null since their lengths are read.
		if (!(collectionID.length() <= 0 || profileID.length() != 0)) {

			selectCollectionList = new String[] { collectionID };
		}

		// With both IDs present, a single collection/profile pair replaces the collection-only
		// filter, so the two filters never apply together.
		if (!(collectionID.length() <= 0 || profileID.length() <= 0)) {
			selectCollectionInfoList = new String[][] { { collectionID, profileID } };
		}

		// For periodType 0 the control window starts one month before from. Otherwise it copies
		// the report window's length, e.g. from=500 and to=800 give 200 to 500.
		List control = popularDB.select(conn, "", selectCollectionList, selectCollectionInfoList, periodType == 0 ? DateUtil.addMonths(from, -1) : (from - (to - from)), from, referenceLimit);

		popularQueryList = popularDB.select(conn, "", selectCollectionList, selectCollectionInfoList, from, to, referenceLimit);

		// diff량 이전 기간과 비교
		int[] differences = ZeitgeistQueryLogDB.difference(popularQueryList, control);

		// Positional assignment: entry i of differences goes to the i-th popular query of the
		// report window.
		for (int i = 0; i < differences.length; i++) {
			((PopularQueryLog) popularQueryList.get(i)).setDifference(differences[i]);
		}

		if (popularQueryList != null) {
			// The size is read once and reused as the loop bound and as the count that is
			// returned.
			int j = popularQueryList.size();

			for (int i = 0; i < j; i++) {

				PopularQueryLog queryLog = (PopularQueryLog) popularQueryList.get(i);
				// Queries requested fewer than requestLimit times are left out of the file but
				// still counted in the return value.
				if (queryLog.getRequested() >= requestLimit) {

					writer.write(new StringBuffer(String.valueOf(queryLog.getRank())).toString());
					writer.write(DELIMETER);

					// Commas in the keyword become ESCAPE_DELIMETER so the keyword stays one
					// column.
					writer.write(new StringBuffer(String.valueOf(queryLog.getKeywords().replaceAll(DELIMETER, ESCAPE_DELIMETER))).toString());
					writer.write(DELIMETER);

					writer.write(new StringBuffer(String.valueOf(getDiffStr(queryLog.getDifference()))).toString());
					writer.write(DELIMETER);

					writer.write(new StringBuffer(String.valueOf(queryLog.getRequested())).toString());
					writer.write(DELIMETER);

					// Percentage is requested / (total / 100), e.g. 40 of 2000 gives 40 / 20 =
					// "2.00%", grouped and fixed to two decimals.
					writer.write(new StringBuffer(String.valueOf(formatType1.format(queryLog.getRequested() / (totalSearchRequested / 100)))).append("%").toString());
					writer.write('\n');

				}
			}

			// The returned count is every fetched row, not only the lines written.
			return popularQueryList.size();
		}

		return 0;
	}

}
