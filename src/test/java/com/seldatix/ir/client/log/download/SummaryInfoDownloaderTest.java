/*
 * Inserts query-log rows through CommandReportTest.queryLog and builds a two-hour
 * StatisticalQueryReport over them. SummaryInfoDownloader then writes the report's summary as CSV,
 * which is compared in full. A second test checks that an IOException from writeLine on a closed
 * writer reaches the caller.
 */
package com.seldatix.ir.client.log.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.seldatix.ir.client.command.report.CommandReportTest;
import com.seldatix.ir.common.report.StatisticalQueryReport;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;

public class SummaryInfoDownloaderTest {
	@Test
	public void writesTheSummaryOfAStatisticalQueryReport() throws Exception {
		// The window starts one day after the base instant. The rows fall 1, 2 and 50 minutes into
		// it, all within the first hour.
		long from = 1566349200000L + 24 * 3600000L;
		Path file = Files.createTempFile("summary", ".csv");
		try (Connection conn = ConnectionFactory.getConnection()) {
			CommandReportTest.queryLog(conn, from, new Object[][] { { "S1", "BOOKS", "", 1000, from + 60000 }, { "S1", "BOOKS", "", 7000, from + 120000 },
					{ "S1", "BOOKS", "", 200, from + 3000000 } });
			StatisticalQueryReport report = new StatisticalQueryReport(conn, 2, from, from + 2 * 3600000L, 0, null, null, null);
			SummaryInfoDownloader downloader = new SummaryInfoDownloader(conn, 2, "BOOKS", "", from, from + 2 * 3600000L, 0, 0, report);
			// write returns 2, one per hour row; the header line is not counted.
			assertEquals(2, downloader.write(file.toString(), ",", "UTF-8"));
			List lines = Files.readAllLines(file, StandardCharsets.UTF_8);
			// First hour: 3 queries, one response over the limit, and an average of
			// (1000+7000+200)/3 = 2733.33 ms. The empty second hour prints zeros.
			assertEquals("[구분,검색량,평균 검색처리 수,기준초과 응답 수,평균 응답시간 (ms), 00시 ~ 01시,3,3,1,2733.3333333333335, 01시 ~ 02시,0,0,0,0.0]",
					lines.toString());
		} finally {
			Files.delete(file);
		}
	}

	@Test
	public void aWriteErrorReachesTheCaller() throws Exception {
		long from = 1566349200000L;
		try (Connection conn = ConnectionFactory.getConnection()) {
			StatisticalQueryReport report = new StatisticalQueryReport(conn, 2, from, from + 3600000L, 0, null, null, null);
			// A closed BufferedWriter throws IOException on the next write, so writeLine must let
			// it pass.
			BufferedWriter closed = new BufferedWriter(new StringWriter());
			closed.close();
			SummaryInfoDownloader downloader = new SummaryInfoDownloader(conn, 2, "BOOKS", "", from, from + 3600000L, 0, 0, report);
			assertThrows(IOException.class, () -> downloader.writeLine(closed, ","));
		}
	}
}
