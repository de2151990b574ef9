/*
 * Runs UserDicMaker's main through Dics.run in three command types against the same terms file.
 * Type 1 sends the file to a live StandIn admin server, and the test checks its DictionaryPart
 * under userdic. Types 2 and 3 run after that server is closed, with port "1": type 2 imports the
 * file and type 3 exports to a file that Dics.read reads back. Dics.clear on USER_DIC first keeps
 * the counts to this file alone.
 */
package com.seldatix.ir.client.apps.dicmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.standin.DictionaryPart;
import com.seldatix.ir.test.StandIn;

import java.util.List;

import org.junit.jupiter.api.Test;

public class UserDicMakerTest {
	@Test
	public void importsAndExportsTerms() throws Exception {
		String file = Dics.file("terms", "new term", "", "after blank");
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			DictionaryPart part = (DictionaryPart) standIn.server.part(DictionaryPart.class);
			// both imports skip blank lines
			assertTrue(Dics.run(UserDicMaker.class, "127.0.0.1", standIn.port(0), 1, file, "admin").contains("Success : 2 will be imported."));
			// Terms reach the server in file order with the space inside each term dropped, e.g.
			// "after blank" as "afterblank".
			assertEquals(List.of("newterm", "afterblank"), part.dictionary("userdic"));
		}
		// The type 2 and type 3 counts below assume an empty USER_DIC store, so it is cleared
		// first.
		Dics.clear("USER_DIC");
		assertTrue(Dics.run(UserDicMaker.class, "127.0.0.1", "1", 2, file).contains("Success : 2 is imported"));
		assertTrue(Dics.run(UserDicMaker.class, "127.0.0.1", "1", 3, Dics.out("out")).contains("Success : 2 is exported"));
		// The exported lines come back in sorted order, not in the order of the import.
		assertEquals(List.of("afterblank", "newterm"), Dics.read(Dics.out("out")));
		// Dropping the "admin" that the type 1 call above passed makes the same command too short.
		assertTrue(Dics.run(UserDicMaker.class, "127.0.0.1", "1", 1, file).contains("Not enough argument of cmdType[1]."));
	}
}
