/*
 * Exports the banned words of one collection and profile as a plain keyword list, one per line,
 * reading them from BannedWordDB in pages of up to 10000 rows; the delimiter argument is not used.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.bannedword.BannedWord;
import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class BannedWordDownloader extends DictionaryDownloader {

	public BannedWordDownloader(Connection conn, String collectionID, String profileID) {
		super(conn, collectionID, profileID);
	}

	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		int total = BannedWordDB.getCount(conn, collectionID, profileID);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			BannedWord[] list = BannedWordDB.getListPage(conn, collectionID, profileID, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < list.length; i ++) {
				writer.write(list[i].getKeyword());
				writer.write('\n');
			}
			start += scale;
			// Only the last page shrinks to the remainder: with total 25000, after two pages start
			// is 20001 and scale becomes 25000 % 10000 = 5000.
			scale = total > start + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			if(start > total) { start = total; isFinished = true; }
			System.out.println("download = " + start + "/" + total);
		}
		return total;
	}

}
