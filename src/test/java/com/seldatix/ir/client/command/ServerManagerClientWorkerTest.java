/*
 * Runs ServerManagerClientWorker's main and checks its printed text. The arguments are a command,
 * the ServerManager address and port, the engine address and port, and for start, stop and restart
 * a group letter and id; command and group letter are accepted in either case, as "RESTART" and
 * "a" show. The second test covers the messages printed for missing or malformed arguments.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class ServerManagerClientWorkerTest {
	/**
	 * Runs main with the arguments and fails, showing the whole output, if the expected text is
	 * not in it.
	 */
	private static void assertPrints(String expected, String... args) throws Exception {
		String printed = Mains.run(ServerManagerClientWorker.class, args);
		assertTrue(printed.contains(expected), printed);
	}

	@Test
	public void controlsTheServersOfAServerManager() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "sm=0")) {
			String engine = String.valueOf(standIn.port(0));
			String sm = String.valueOf(standIn.port(1));
			assertPrints("] is alive.", "alive", "127.0.0.1", sm, "127.0.0.1", engine);
			assertPrints("Server stopped.", "stop", "127.0.0.1", sm, "127.0.0.1", engine, "A", "0");
			assertPrints("is not alive.", "alive", "127.0.0.1", sm, "127.0.0.1", engine);
			assertPrints("Server started.", "start", "127.0.0.1", sm, "127.0.0.1", engine, "a", "0");
			assertPrints("] is alive.", "alive", "127.0.0.1", sm, "127.0.0.1", engine);
			assertPrints("Server restarted.", "RESTART", "127.0.0.1", sm, "127.0.0.1", engine, "A", "0");
			// Group S prints as 83, its character code, and the ServerManager reports it has no
			// server S9.
			assertPrints("Cannot start server[Group=83 ID=9]. Unknown server S9.", "start", "127.0.0.1", sm, "127.0.0.1", engine, "S", "9");
			assertPrints("Shutdown command is sent successfully.", "shutdown_force", "127.0.0.1", sm);
			// Waits 600 ms for the forced shutdown to take effect before asking alive again.
			Thread.sleep(600);
			assertPrints("is not alive.", "alive", "127.0.0.1", sm, "127.0.0.1", engine);
		}
	}

	@Test
	public void usageErrorsPrintTheirMessages() throws Exception {
		// No StandIn is started in this test, so each message comes from the argument checks.
		assertTrue(Mains.run(ServerManagerClientWorker.class).contains("Specify command."));
		assertPrints("Unknown command [jump]", "jump");
		// With only two arguments given, the message reports the count 2.
		assertPrints("Not enough arguments [2]", "start", "127.0.0.1");
		assertPrints("Illegal Server Group [X]", "start", "127.0.0.1", "5005", "127.0.0.1", "5555", "X", "0");
		assertPrints("Illegal SERVER_ID [one]", "start", "127.0.0.1", "5005", "127.0.0.1", "5555", "A", "one");
		assertPrints("Illegal SERVER_PORT [port]", "alive", "127.0.0.1", "5005", "127.0.0.1", "port");
	}
}
