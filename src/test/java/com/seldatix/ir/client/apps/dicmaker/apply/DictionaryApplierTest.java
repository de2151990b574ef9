/*
 * Seeds the SYNONYM table with a CAR entry under two type bytes, 1 and 4. It then runs each
 * applier's main against a StandIn admin server and reads the server's thesaurus through
 * CommandThesaurus. Each run's printed output must report loading from RDBMS, end with "End...",
 * and hold no exception text. The second test covers an unknown thesaurus type and a short
 * argument list.
 */
package com.seldatix.ir.client.apps.dicmaker.apply;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandThesaurus;
import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The appliers register the apply job of their dictionary; the thesaurus applier takes only the type it names. */
public class DictionaryApplierTest {
	private StandIn standIn;
	private String port;

	@BeforeEach
	public void start() throws Exception {
		standIn = StandIn.start("engine=0:A:0:admin");
		port = String.valueOf(standIn.port(0));
	}

	@AfterEach
	public void stop() throws Exception {
		standIn.close();
	}

	@Test
	public void appliesEachDictionary() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement stmt = conn.createStatement()) {
			// Emptying SYNONYM first means the thesaurus applier loads only the two rows put
			// below.
			stmt.executeUpdate("DELETE FROM " + ConnectionFactory.table("SYNONYM"));
			ThesaurusDB.put(conn, "", "", (byte) 1, "CAR", new String[] { "AUTO" });
			ThesaurusDB.put(conn, "", "", (byte) 4, "CAR", new String[] { "TRUCK" });
		}
		// Each row names its applier, followed by the extra arguments; the name is used only as
		// the assertion message.
		String[][] runs = { { "CategoryRankingDicApplier", "NEWS", "*" }, { "DocumentRankingDicApplier", "NEWS", "NULL" },
				{ "ThesaurusDicApplier", "*", "*", "QUASI_SYNONYM" }, { "UserDicApplier" }, { "UserCNDicApplier" } };
		Class[] appliers = { CategoryRankingDicApplier.class, DocumentRankingDicApplier.class, ThesaurusDicApplier.class, UserDicApplier.class,
				UserCNDicApplier.class };
		for (int i = 0; i < runs.length; i++) {
			String[] args = new String[runs[i].length + 1];
			args[0] = "127.0.0.1";
			args[1] = port;
			System.arraycopy(runs[i], 1, args, 2, runs[i].length - 1);
			String printed = Mains.run(appliers[i], args);
			assertTrue(printed.contains("from RDBMS.") && printed.endsWith("End...\n"), runs[i][0]);
			assertFalse(printed.contains("Exception"), runs[i][0]);
		}
		AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
		// Only the type 4 row's TRUCK is visible, so the QUASI_SYNONYM run loaded that row and not
		// the type 1 AUTO.
		assertEquals("TRUCK", new CommandThesaurus(client, "u").getThesaurus("car"));
		// Asking for type 1 explicitly finds nothing, since that row was never applied.
		assertEquals("", new CommandThesaurus(client, "u", (byte) 1).getThesaurus("car"));
	}

	@Test
	public void refusesAnUnknownThesaurusAndTooFewArguments() throws Exception {
		// SYNONYM is not one of the accepted type names, so the applier prints it back as illegal.
		assertTrue(Mains.run(ThesaurusDicApplier.class, "127.0.0.1", port, "NEWS", "main", "SYNONYM").contains("Illegal dic type : SYNONYM"));
		// A collection alone is too little; the run above passed one more argument after NEWS.
		assertTrue(Mains.run(CategoryRankingDicApplier.class, "127.0.0.1", port, "NEWS").contains("Not Enough Arguments."));
	}
}
