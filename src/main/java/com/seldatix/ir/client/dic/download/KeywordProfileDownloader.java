/*
 * Exports the keyword-to-profile mapping of a whole collection, one line per entry with the
 * keyword and profile name separated by the delimiter. It reads KeywordProfileDB in pages of up to
 * 10000 rows ordered by keyword.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.keywordprofile.KeywordProfile;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.KeywordProfileDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class KeywordProfileDownloader extends DictionaryDownloader {

	/**
	 * Passes null as the profile, since the count and page queries here take only the collection.
	 */
	public KeywordProfileDownloader(Connection conn, String collectionID) {
		super(conn, collectionID, null);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		int total = KeywordProfileDB.getCount(conn, collectionID);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			KeywordProfile[] kpList = KeywordProfileDB.getListPage(conn, collectionID, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < kpList.length; i ++) {
				writer.write(kpList[i].getKeyword());
				writer.write(delimiter);
				writer.write(kpList[i].getProfileName());
				writer.write('\n');
			}
			start += scale;
			scale = total > start + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			// With a total of exactly 10000, one page is enough: start becomes 10001, which
			// exceeds total.
			if(start > total) { start = total; isFinished = true; }
			System.out.println("download = " + start + "/" + total);
		}
		return total;
	}

}
