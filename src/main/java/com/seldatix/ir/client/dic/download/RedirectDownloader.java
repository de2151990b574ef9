/*
 * Exports the redirect entries of one collection and profile, one line per entry with theme title,
 * keyword, redirect URL, author, start time and end time joined by the delimiter. Entries are read
 * from RedirectDB in pages of up to 10000 rows in keyword order; the page index is named startIdx
 * because start and end hold each entry's times.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.util.common.DateUtil;
import com.seldatix.ir.common.database.entity.profile.redirect.Redirect;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.RedirectDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class RedirectDownloader extends DictionaryDownloader {

	public RedirectDownloader(Connection conn, String collectionID, String profileID) {
		super(conn, collectionID, profileID);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		int total = RedirectDB.getCount(conn, collectionID, profileID);
		int startIdx = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			Redirect[] redirectArr = RedirectDB.getListPage(conn, collectionID, profileID, startIdx, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < redirectArr.length; i ++) {
				String themeTitle = redirectArr[i].getThemeTitle();
				String keyword = redirectArr[i].getKeyword();
				String redirectURL = redirectArr[i].getRedirectHtmlURL();
				String author = redirectArr[i].getAuthor();
				long start = redirectArr[i].getStart();
				long end = redirectArr[i].getEnd();
				
				writer.write(themeTitle);
				writer.write(delimiter);
				writer.write(keyword);
				writer.write(delimiter);
				writer.write(redirectURL);
				writer.write(delimiter);
				writer.write(author);
				writer.write(delimiter);
				// A time of 0 is written as the single character 0 rather than passed to
				// DateUtil.getTimeString; any other value is written as that method's string.
				if (start == 0) {
					writer.write('0');
				} else {
					writer.write(DateUtil.getTimeString(start));
				}
				writer.write(delimiter);
				if (end == 0) {
					writer.write('0');
				} else {
					writer.write(DateUtil.getTimeString(end));
				}
				writer.write('\n');
			}
			startIdx += scale;
			scale = total > startIdx + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			// Setting startIdx to total only affects the progress message, since the loop ends
			// here.
			if(startIdx > total) { startIdx = total; isFinished = true; }
			System.out.println("download = " + startIdx + "/" + total);
		}
		return total;
	}

}
