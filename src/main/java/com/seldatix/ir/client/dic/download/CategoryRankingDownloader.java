/*
 * Exports the category ranking entries of one collection and profile, writing nine
 * delimiter-separated fields per entry in a fixed column order, keyword first and creator last.
 * Rows are read in pages of up to 10000 in keyword order, and each page is written before the next
 * is fetched.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRanking;
import com.seldatix.ir.common.database.handler.dictionary.CategoryRankingDB;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class CategoryRankingDownloader extends DictionaryDownloader {

	public CategoryRankingDownloader(Connection conn, String collectionID, String profileID) {
		super(conn, collectionID, profileID);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		// The count decides how many pages are read; the loop always runs at least once, so even a
		// total of 0 issues one page query.
		int total = CategoryRankingDB.getListCategoryProfileCount(conn, collectionID, profileID);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			CategoryRanking[] crList = CategoryRankingDB.getListPageCategoryProfile(conn, collectionID, profileID, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < crList.length; i ++) {
				writer.write(crList[i].getKeyword());
				writer.write(delimiter);
				writer.write(crList[i].getField());
				writer.write(delimiter);
				writer.write(crList[i].getCategory());
				writer.write(delimiter);
				writer.write(String.valueOf(crList[i].getType()));
				writer.write(delimiter);
				writer.write(String.valueOf(crList[i].getRank()));
				writer.write(delimiter);
				writer.write(String.valueOf(crList[i].getStart()));
				writer.write(delimiter);
				writer.write(String.valueOf(crList[i].getEnd()));
				writer.write(delimiter);
				// The use flag is written as 1 or 0 rather than true or false.
				writer.write(String.valueOf(crList[i].isUse() ? 1 : 0));
				writer.write(delimiter);
				writer.write(String.valueOf(crList[i].getCreator()));
				writer.write('\n');
			}
			start += scale;
			scale = total > start + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			// Clamping start to total makes the last progress line read total/total.
			if(start > total) { start = total; isFinished = true; }
			System.out.println("download = " + start + "/" + total);
		}
		return total;
	}

}
