/*
 * Runs RedirectDicMaker with host, port, collection, profile, type and file, where each input line
 * holds four tab-separated fields: a name, a start time, an end time and a URL. Types 1 and 2 send
 * entries to a StandIn server. Types 3 and 4 import and export the collection's rows in the
 * REDIRECT table, and types 5 and 6 do the same for system rows. A failing line in a table import
 * leaves nothing stored for that collection.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.msg.dictionary.RedirectDictionary;
import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.common.DateUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

public class RedirectDicMakerTest {
	/**
	 * The URL holds a query string with "&" so the test can check it passes through import and
	 * export unchanged.
	 */
	private static final String EVENT = "EVENT\t20240101000000\t20241231235959\thttp://shop.example/event?a=1&b=2";

	@Test
	public void importsAndExportsSystemAndCollection() throws Exception {
		// The two-field line and the blank line are skipped, so only EVENT counts as imported.
		String file = Dics.file("redirect", "too\tshort", "", EVENT);
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			// A profile given as "NULL" stores under an empty profile, which is the key used in
			// the lookup below.
			assertTrue(Dics.run(RedirectDicMaker.class, "127.0.0.1", standIn.port(0), "col", "NULL", 1, file).contains("Success : 1 is imported"));
			Dics.run(RedirectDicMaker.class, "127.0.0.1", standIn.port(0), "col", "NULL", 2, file);
			RedirectDictionary.Entry entry = (RedirectDictionary.Entry) ((RedirectDictionary) part.dictionary("redirect", "col", "")).getEntries().get(0);
			// The end field is stored as epoch milliseconds, the same value DateUtil.getDateMillis
			// gives for that fourteen-digit string.
			assertEquals(DateUtil.getDateMillis("20241231235959"), entry.end);
			assertEquals("http://shop.example/event?a=1&b=2", entry.url);
			assertTrue(part.dictionary("redirect", "", "") != null);
		}
		Dics.clear("REDIRECT");
		assertTrue(Dics.run(RedirectDicMaker.class, "127.0.0.1", "1", "col", "prof", 3, file).contains("Success : 1 is imported"));
		// The system file starts with a blank line that must be skipped before the SALE line.
		Dics.run(RedirectDicMaker.class, "127.0.0.1", "1", "col", "prof", 5, Dics.file("system", "", "SALE\t20240301000000\t20240331000000\thttp://shop.example/sale"));
		Dics.run(RedirectDicMaker.class, "127.0.0.1", "1", "col", "prof", 4, Dics.out("col"));
		// The collection export reproduces the EVENT line exactly, including its tab separators.
		assertEquals(List.of(EVENT), Dics.read(Dics.out("col")));
		Dics.run(RedirectDicMaker.class, "127.0.0.1", "1", "col", "prof", 6, Dics.out("system"));
		assertEquals(List.of("SALE\t20240301000000\t20240331000000\thttp://shop.example/sale"), Dics.read(Dics.out("system")));
		// a date that does not parse rolls the whole import back
		assertFalse(Dics.run(RedirectDicMaker.class, "127.0.0.1", "1", "new", "*", 3, Dics.file("bad", EVENT, "X\t2024\t2025\thttp://x")).contains("Success"));
		// Because the bad date undid the whole import, the new collection exports 0.
		assertTrue(Dics.run(RedirectDicMaker.class, "127.0.0.1", "1", "new", "*", 4, Dics.out("new")).contains("Success : 0 is exported"));
		assertTrue(Dics.run(RedirectDicMaker.class).contains("RedirectDicMaker : Import or export"));
	}
}
