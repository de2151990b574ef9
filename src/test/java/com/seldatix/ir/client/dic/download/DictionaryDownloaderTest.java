/*
 * Round-trips every dictionary kind through the database. Each uploader writes two lines into
 * emptied tables, and the matching downloader writes them back to a file. That file must hold the
 * same lines, using the delimiter and charset given to write. The uploaders, the downloaders and
 * FILES are index-aligned, so entry i of each must be the same kind. A second test puts 10001
 * banned words into one collection and checks that the last one is written.
 */
package com.seldatix.ir.client.dic.download;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.ir.client.dic.upload.BannedWordUploader;
import com.seldatix.ir.client.dic.upload.CategoryRankingUploader;
import com.seldatix.ir.client.dic.upload.DictionaryUploader;
import com.seldatix.ir.client.dic.upload.DocumentRankingUploader;
import com.seldatix.ir.client.dic.upload.KeywordProfileUploader;
import com.seldatix.ir.client.dic.upload.RecommendUploader;
import com.seldatix.ir.client.dic.upload.RedirectUploader;
import com.seldatix.ir.client.dic.upload.StopwordUploader;
import com.seldatix.ir.client.dic.upload.ThesaurusUploader;
import com.seldatix.ir.client.dic.upload.UserCnDicUploader;
import com.seldatix.ir.client.dic.upload.UserDicUploader;
import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DictionaryDownloaderTest {
	@TempDir
	Path dir;

	/**
	 * Each pair must already be in keyword order and encodable in EUC-KR, because the download is
	 * compared line for line. The redirect row with quotes, an ampersand and a query string must
	 * come back unchanged.
	 */
	static final String[][] FILES = {
			{ "BAR", "금지어" },
			{ "THE", "조사" },
			{ "AUTO,CAR,VEHICLE", "자동차,차" },
			{ "AUTO,CAR,VEHICLE", "자동차,차" },
			{ "SALE,SHOES,http://a/?x=1&y=\"2\",kim,20240101093000,0", "NEWS,신발,http://b/,이,0,20241231235959" },
			{ "BIKE,sports", "CAR,autos" },
			{ "bike,title,B01,2,5,0,0,0,S", "car,title,A01,1,1,1700000000000,1800000000000,1,U" },
			{ "bike,doc2,2,1,0,0", "car,doc1,1,1,1700000000000,1800000000000" },
			{ "NEWWORD", "신조어" },
			{ "漢字", "韓國" } };

	static BufferedReader file(String[] lines) {
		return new BufferedReader(new StringReader(String.join("\n", lines)));
	}

	@Test
	public void writesEveryRowWithTheDelimiterAndCharset() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			try (Statement stmt = conn.createStatement()) {
				for (String table : new String[] { "BANNEDWORD", "STOPWORD", "SYNONYM", "RECOMMEND", "REDIRECT", "KEYWORDPROFILE", "CATEGORY_RANKING",
						"CATEGORY_RANKING_KEYWORD", "DOCUMENT_RANKING", "DOCUMENT_RANKING_KEYWORD", "USER_DIC", "USER_CNDIC" }) {
					// Emptying every table first keeps rows from other tests out of the downloaded
					// files.
					stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table(table));
				}
			}
			DictionaryUploader[] uploaders = { new BannedWordUploader(conn, "news", "main", file(FILES[0]), ",", false, null),
					new StopwordUploader(conn, "news", "main", file(FILES[1]), ",", false, null),
					new ThesaurusUploader(conn, "news", "main", (byte) 4, file(FILES[2]), ",", false, null),
					new RecommendUploader(conn, "news", "main", file(FILES[3]), ",", false, null),
					new RedirectUploader(conn, "news", "main", file(FILES[4]), ",", false, null), new KeywordProfileUploader(conn, file(FILES[5]), "news", ","),
					new CategoryRankingUploader(conn, "news", "main", file(FILES[6]), ",", false, null),
					new DocumentRankingUploader(conn, "news", "main", file(FILES[7]), ",", false, null), new UserDicUploader(conn, file(FILES[8]), ","),
					new UserCnDicUploader(conn, file(FILES[9]), ",") };
			DictionaryDownloader[] downloaders = { new BannedWordDownloader(conn, "news", "main"), new StopwordDownloader(conn, "news", "main"),
					new ThesaurusDownloader(conn, "news", "main", (byte) 4), new RecommendDownloader(conn, "news", "main"),
					new RedirectDownloader(conn, "news", "main"), new KeywordProfileDownloader(conn, "news"), new CategoryRankingDownloader(conn, "news", "main"),
					new DocumentRankingDownloader(conn, "news", "main"), new UserDicDownloader(conn), new UserCnDicDownloader(conn) };
			for (int i = 0; i < uploaders.length; i++) {
				// Both lines of each file must be accepted. The first line of the pair is the
				// assertion message, so a failure names the kind.
				assertEquals(2, uploaders[i].upload().getNormal(), FILES[i][0]);
				Path out = dir.resolve("dic" + i);
				// write returns the number of rows written. It is given a tab and EUC-KR, which
				// differ from the comma used on upload, so the check below shows that both are
				// applied.
				assertEquals(2, downloaders[i].write(out.toString(), "\t", "EUC-KR"));
				// the rows come back by keyword (each file is in that order), with the delimiter asked for
				assertEquals(List.of(FILES[i][0].replace(",", "\t"), FILES[i][1].replace(",", "\t")), Files.readAllLines(out, Charset.forName("EUC-KR")),
						FILES[i][0]);
			}
		}
	}

	@Test
	public void writesTheLastRowOfTheLastPage() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			// With autocommit off, the 10001 inserts go into one transaction that the commit below
			// ends.
			conn.setAutoCommit(false);
			try (Statement stmt = conn.createStatement()) {
				// Only the rows of collection big are deleted; data of other collections stays.
				stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table("BANNEDWORD") + " WHERE COLLECTION_ID='big'");
			}
			// one row more than a page of 10000
			for (int i = 0; i <= 10000; i++) {
				// Keys run from W100000 to W110000, all with six digits. So string order equals
				// insert order, and the final line is W110000.
				BannedWordDB.put(conn, "big", "", "W" + (100000 + i));
			}
			conn.commit();
			Path out = dir.resolve("big");
			assertEquals(10001, new BannedWordDownloader(conn, "big", null).write(out.toString(), ",", "UTF-8"));
			List<String> lines = Files.readAllLines(out);
			assertEquals(10001, lines.size());
			// Index 10000 is the 10001st line, the only row past the first 10000.
			assertEquals("W110000", lines.get(10000));
		}
	}
}
