/*
 * Exports the document ranking entries of one collection and profile, one line per entry with
 * keyword, document ID, type, rank, start and end joined by the delimiter. The database is read
 * page by page in keyword order, at most 10000 rows per page.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRanking;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.DocumentRankingDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class DocumentRankingDownloader extends DictionaryDownloader {

	public DocumentRankingDownloader(Connection conn, String collectionID, String profileID) {
		super(conn, collectionID, profileID);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		// This count, not the number of lines written, is what the method returns and what decides
		// how many pages are read.
		int total = DocumentRankingDB.getCountDocumentRanking(conn, collectionID, profileID);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			DocumentRanking[] drList = DocumentRankingDB.getListPageDocumentRanking(conn, collectionID, profileID, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < drList.length; i ++) {
				writer.write(drList[i].getKeyword());
				writer.write(delimiter);
				writer.write(drList[i].getDocID());
				writer.write(delimiter);
				writer.write(String.valueOf(drList[i].getType()));
				writer.write(delimiter);
				writer.write(String.valueOf(drList[i].getRank()));
				writer.write(delimiter);
				writer.write(String.valueOf(drList[i].getStart()));
				writer.write(delimiter);
				writer.write(String.valueOf(drList[i].getEnd()));
				writer.write('\n');
			}
			start += scale;
			// With total 15000 the second page is requested at start 10001 with scale 15000 %
			// 10000 = 5000.
			scale = total > start + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			if(start > total) { start = total; isFinished = true; }
			System.out.println("download = " + start + "/" + total);
		}
		return total;
	}

}
