/*
 * Exports the entries of UserDicDB, one keyword per line with no delimiter, reading them in pages
 * of up to 10000 rows ordered by keyword and printing progress after each page.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.userdic.UserDic;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.UserDicDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class UserDicDownloader extends DictionaryDownloader {

	public UserDicDownloader(Connection conn) {
		super(conn, null, null);
	}

	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		int total = UserDicDB.getCount(conn);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			UserDic[] userDicArr = UserDicDB.getListPage(conn, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < userDicArr.length; i ++) {
				writer.write(userDicArr[i].getKeyword());
				writer.write('\n');
			}
			start += scale;
			scale = total > start + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			// When start passes total the loop ends, and the printed progress shows total/total.
			if(start > total) { start = total; isFinished = true; }
			System.out.println("download = " + start + "/" + total);
		}
		return total;
	}

}
