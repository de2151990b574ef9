/*
 * Exports the recommendations of one collection and profile, writing each keyword followed by its
 * recommended words on one line, separated by the delimiter, and reading RecommendDB in pages of
 * up to 10000 rows in keyword order.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.recommend.Recommend;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.RecommendDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class RecommendDownloader extends DictionaryDownloader {

	public RecommendDownloader(Connection conn, String collectionID, String profileID) {
		super(conn, collectionID, profileID);
	}

	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		int total = RecommendDB.getCount(conn, collectionID, profileID);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			Recommend[] recommendArr = RecommendDB.getListPage(conn, collectionID, profileID, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < recommendArr.length; i ++) {
				writer.write(recommendArr[i].getKeyword());
				// Each recommendation is preceded by the delimiter, so the line has no trailing
				// delimiter, and an empty list leaves the keyword alone on its line.
				String[] recommends = recommendArr[i].getRecommendList();
				for (int r = 0; r < recommends.length; r ++) {
					writer.write(delimiter);
					writer.write(recommends[r]);
				}
				writer.write('\n');
			}
			start += scale;
			scale = total > start + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			if(start > total) { start = total; isFinished = true; }
			// Prints progress to standard output after every page.
			System.out.println("download = " + start + "/" + total);
		}
		return total;
	}

}
