/*
 * Tests the snapshot commands of the index task server. Taking, reverting and removing return 1 on
 * success and -1 when the collection or label is unknown. requestSnapshotStatus returns 0 on
 * success, and getSnapshotList then lists the remaining labels. The main test takes a snapshot
 * first, then checks that running main leaves no snapshot behind.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

public class CommandIndexTaskServerTest {
	@Test
	public void mainRemovesTheSnapshotThenReadsTheIndexingStatus() throws Exception {
		try (StandIn standIn = StandIn.startFixed("collections=SHOP")) {
			// Builds the label from a minute-precision date parsed in the default time zone.
			long label = new SimpleDateFormat("yyyyMMddHHmm").parse("201907301546").getTime();
			CommandIndexTaskServer command = new CommandIndexTaskServer("127.0.0.1", 5555);
			assertEquals(1, command.takeSnapshot("SHOP", label));
			String printed = Mains.run(CommandIndexTaskServer.class);
			// The assertion passes the printed text as its message, so a mismatch shows the full
			// output.
			assertTrue(printed.startsWith("1\nTAKE_SNAPSHOT = false\nREVERT_SNAPSHOT = false\nFINISHED = true\nIndexingStatus[SHOP task=TAKE_SNAPSHOT status=7"), printed);
			assertEquals(0, command.requestSnapshotStatus("SHOP"));
			// The snapshot taken before main ran is no longer listed.
			assertEquals(0, command.getSnapshotList().length);
		}
	}

	@Test
	public void takesAndRevertsSnapshotsByLabel() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "collections=SHOP")) {
			CommandIndexTaskServer command = new CommandIndexTaskServer("127.0.0.1", standIn.port(0));
			assertEquals(1, command.takeSnapshot("SHOP", 1000));
			assertEquals(1, command.takeSnapshot("SHOP", 2000));
			assertEquals(1, command.revertSnapshot("SHOP", 1000));
			// Reverting to a label that was never taken fails with -1.
			assertEquals(-1, command.revertSnapshot("SHOP", 3000));
			assertEquals(-1, command.takeSnapshot("NOPE", 1000));
			assertEquals(1, command.removeSnapshot("SHOP", 2000));
			// Removing the same label a second time fails, and only label 1000 is left in the
			// list.
			assertEquals(-1, command.removeSnapshot("SHOP", 2000));
			assertEquals(0, command.requestSnapshotStatus("SHOP"));
			assertArrayEquals(new String[] { "1000" }, command.getSnapshotList());
			assertEquals(-1, command.requestSnapshotStatus("NOPE"));
		}
	}
}
