/*
 * Exports the entries of UserCnDicDB, one keyword per line, reading them in pages of up to 10000
 * rows in keyword order; it ignores the delimiter.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.usercndic.UserCnDic;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.UserCnDicDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class UserCnDicDownloader extends DictionaryDownloader {

	public UserCnDicDownloader(Connection conn) {
		// Collection and profile are null because the count and page queries take only the
		// connection.
		super(conn, null, null);
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws SQLException, IOException {
		int total = UserCnDicDB.getCount(conn);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			// Each page is written out before the next is requested, so only one page array is
			// referenced at a time.
			UserCnDic[] list = UserCnDicDB.getListPage(conn, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < list.length; i ++) {
				writer.write(list[i].getKeyword());
				writer.write('\n');
			}
			start += scale;
			scale = total > start + scale ? 10000 : total % scale > 0 ? total % scale : 10000;
			if(start > total) { start = total; isFinished = true; }
			System.out.println("download = " + start + "/" + total);
		}
		return total;
	}

}
