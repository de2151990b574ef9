/*
 * Exports one thesaurus, chosen by a byte ID, from one collection and profile, writing each
 * keyword followed by its related keywords on one line separated by the delimiter. Pages of up to
 * 10000 rows are read from ThesaurusDB in keyword order.
 */
package com.seldatix.ir.client.dic.download;

import com.seldatix.ir.common.database.entity.profile.thesaurus.Thesaurus;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class ThesaurusDownloader extends DictionaryDownloader {

	/**
	 * Selects which thesaurus the count and page queries read; it is set only by the public
	 * constructor.
	 */
	private byte thesaurusID;
	
	/**
	 * Private, so callers outside this class must use the constructor that takes a thesaurus ID.
	 */
	@SuppressWarnings("unused")
	private ThesaurusDownloader(Connection conn, String collectionID, String profileID) {
		super(conn, collectionID, profileID);
	}

	public ThesaurusDownloader(Connection conn, String collectionID, String profileID, byte thesaurusID) {
		super(conn, collectionID, profileID);
		this.thesaurusID = thesaurusID;
	}

	public int writeLine(BufferedWriter writer, String delimiter) throws IOException, SQLException {
		int total = ThesaurusDB.getCount(conn, collectionID, profileID, thesaurusID);
		int start = 1, scale = 10000;
		boolean isFinished = false;
		while (! isFinished) {
			Thesaurus[] thesArr = ThesaurusDB.getListPage(conn, collectionID, profileID, thesaurusID, start, scale, DBHandler.ORDER_KEYWORD);
			for (int i = 0; i < thesArr.length; i ++) {
				writer.write(thesArr[i].getKeyword());
				String[] synonyms = thesArr[i].getKeywords();
				for (int r = 0; r < synonyms.length; r ++) {
					writer.write(delimiter);
					writer.write(synonyms[r]);
				}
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
