/*
 * Fills an ExportSummary with one server, one JDBC source and one collection.
 * ExportSummaryCsvBuilder then writes it to a file in a temporary directory. The test checks both
 * the text getString returns and the bytes saved. Each value is followed by a space and a comma,
 * except the last one, which has a space before the line separator. Section titles stand alone on
 * their own lines.
 */
package com.seldatix.ir.client.setting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.ext.body.setting.ExportBasicSummary;
import com.seldatix.ir.common.msg.ext.body.setting.ExportCollectionSummary;
import com.seldatix.ir.common.msg.ext.body.setting.ExportSummary;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ExportSummaryCsvBuilderTest {
	@Test
	public void writesTheEngineAndEachCollectionAsCsvRows(@TempDir File dir) throws Exception {
		// The first two arguments become the ir_home and version rows, and the RDBMS info's first
		// argument becomes the table.prefix row.
		ExportBasicSummary basic = new ExportBasicSummary("/opt/seldatix", "4.0",
				new ExportBasicSummary.ExportRdbmsInfo("IR", "root", "pw", "jdbc:mariadb://db/ir"),
				new ExportBasicSummary.ExportServerInfo[] {
						new ExportBasicSummary.ExportServerInfo("search1", "127.0.0.1", "7777", "4", "16", "1M", "2M", "3M", "100") },
				new ExportBasicSummary.ExportJdbcInfo[] {
						new ExportBasicSummary.ExportJdbcInfo("SHOPDB", "shop, goods", "org.mariadb.jdbc.Driver", "jdbc:mariadb://db/shop", "shop", "pw") });
		ExportCollectionSummary shop = new ExportCollectionSummary("SHOP", "shop", "search1", "DBWatcher", "N",
				new ExportCollectionSummary.ExportCollectionFieldInfo[] {
						new ExportCollectionSummary.ExportCollectionFieldInfo("NAME", "name", "STRING", "N", "Y", "Y", "N", "N") },
				new ExportCollectionSummary.ExportCollectingSettingInfo[] {
						new ExportCollectionSummary.ExportCollectingSettingInfo("SHOP_DB", "goods", "100", "1000", "UTF-8", "none", "N") });
		ExportSummaryCsvBuilder builder = new ExportSummaryCsvBuilder(new File(dir, "summary.csv").getPath());
		builder.makeDocument(new ExportSummary(basic, new ExportCollectionSummary[] { shop }));

		String csv = builder.getString();
		// Lines end with the platform separator, so the expected text is built with it too.
		String n = System.getProperty("line.separator");
		assertTrue(csv.startsWith("검색 엔진" + n + "기본 정보 ,ir_home ,/opt/seldatix " + n + "기본 정보 ,version ,4.0 " + n
				+ "DB 정보 ,table.prefix ,IR " + n), csv);
		assertTrue(csv.contains("search1 ,port ,7777 " + n), csv);
		// the JDBC section has its own header; a comma inside a value is escaped
		assertTrue(csv.contains(n + "수집정보 JDBC" + n + "SHOPDB ,상세설명 ,shop&comm; goods " + n), csv);
		assertTrue(csv.contains(n + "Collection" + n + "Collection 정보 ,Collection ,SHOP " + n), csv);
		// A header names the eight field columns in the order the field info takes them, and the
		// field row follows it.
		assertTrue(csv.contains("필드 이름 ,필드 설명 ,필드 타입 ,ID 필드 ,색인 ,정렬 ,필터 ,그룹 " + n + "NAME ,name ,STRING ,N ,Y ,Y ,N ,N " + n), csv);
		// The collecting setting row is the last line of the output.
		assertTrue(csv.endsWith("SHOP_DB ,goods ,100 ,1000 ,UTF-8 ,none ,N " + n), csv);
		// The saved file must equal the returned text encoded as EUC-KR, which is the charset the
		// builder writes in.
		assertArrayEquals(csv.getBytes("EUC-KR"), Files.readAllBytes(builder.getFile().toPath()));
	}
}
