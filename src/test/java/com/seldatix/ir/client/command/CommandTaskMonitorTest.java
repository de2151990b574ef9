/*
 * Checks CommandTaskMonitor's named task flags on an admin server, and the TaskMonitorControl main
 * that drives them. A flag reads NONE until set, isRunning holds only for RUNNING, removing one
 * flag or all of them returns them to NONE, and an empty name is refused with IRException. The
 * main takes host, port and a command number, then a flag name and a status number, and prints a
 * line per command or an error text for a bad command or status.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.apps.TaskMonitorControl;
import com.seldatix.ir.common.TaskMonitorKey;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandTaskMonitorTest {
	@Test
	public void setsReadsAndRemovesTaskFlags() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandTaskMonitor monitor = new CommandTaskMonitor("127.0.0.1", standIn.port(0), "admin");
			assertEquals(TaskMonitorKey.NONE, monitor.getStatus("dic"));
			monitor.setStatus("dic", TaskMonitorKey.RUNNING);
			monitor.setStatus("log", TaskMonitorKey.FINISHED);
			assertTrue(monitor.isRunning("dic"));
			assertFalse(monitor.isRunning("log"));
			assertEquals(TaskMonitorKey.FINISHED, monitor.getStatus("log"));
			monitor.removeStatus("dic");
			assertFalse(monitor.isRunning("dic"));
			monitor.removeAllStatus();
			assertEquals(TaskMonitorKey.NONE, monitor.getStatus("log"));
			assertThrows(IRException.class, () -> monitor.setStatus("", TaskMonitorKey.RUNNING));
		}
	}

	@Test
	public void taskMonitorControlRunsEachCommand() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			String port = String.valueOf(standIn.port(0));
			CommandTaskMonitor monitor = new CommandTaskMonitor("127.0.0.1", standIn.port(0));
			// Command 2 sets a flag, and status number 1 gives RUNNING.
			assertTrue(Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "2", "SearchProfile_DB_JOB", "1").contains("Set monitor : SearchProfile_DB_JOB is RUNNING"));
			// Command 1 checks a flag and prints its status.
			assertTrue(Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "1", "SearchProfile_DB_JOB").contains("Check monitor : SearchProfile_DB_JOB is RUNNING"));
			// After command 99 the flag set above reads NONE again; the printed output is not
			// checked.
			Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "99");
			assertEquals(TaskMonitorKey.NONE, monitor.getStatus("SearchProfile_DB_JOB"));
			// a gets status 2 and b status 3, and b later reads FINISHED, so status number 3 gives
			// FINISHED.
			Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "2", "a", "2");
			Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "2", "b", "3");
			// Command 3 removes only the named flag: a becomes NONE while b stays FINISHED.
			Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "3", "a");
			assertEquals(TaskMonitorKey.NONE, monitor.getStatus("a"));
			assertEquals(TaskMonitorKey.FINISHED, monitor.getStatus("b"));
			// Command 4 removes every flag, so b reads NONE afterwards.
			assertTrue(Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "4").contains("Remove All monitor."));
			assertEquals(TaskMonitorKey.NONE, monitor.getStatus("b"));
			// Status number 4 is out of range and 5 is not a command number, and each prints its
			// error text.
			assertTrue(Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "2", "b", "4").contains("Illegal status number."));
			assertTrue(Mains.run(TaskMonitorControl.class, "127.0.0.1", port, "5").contains("Illegal command type : 5"));
		}
	}
}
