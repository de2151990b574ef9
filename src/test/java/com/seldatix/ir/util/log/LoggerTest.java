/*
 * Checks the log classes on three failures: a missing directory, a log path that is a plain file,
 * and rolling that can't delete the oldest log.
 */
package com.seldatix.ir.util.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LoggerTest {
	@Test
	public void aMissingDirectoryHasNoLogs(@TempDir File dir) {
		// A directory that doesn't exist gives an empty array, not null.
		assertEquals(0, new LogCollections(new LogComparator(), new LogFilter("none")).sort(new File(dir, "missing")).length);
	}

	@Test
	public void aLoggerThatCannotStartIsNullWithAStartTimeToo(@TempDir File dir) throws Exception {
		File notADirectory = new File(dir, "file");
		notADirectory.createNewFile();
		// A path that names a plain file can't hold logs, so getLogger with a start time and
		// interval returns null.
		assertNull(LogManager.getLogger(notADirectory.getPath(), "started", new Date(), 1000L));
	}

	@Test
	public void aFailedRollingKeepsLogging(@TempDir File dir) throws Exception {
		Logger logger = new Logger(new LogCollections(new LogComparator(), new LogFilter("rolled")), dir.getPath(), false, false, 1);
		try {
			// A non-empty directory named like the oldest rolled log can't be deleted, so rolling
			// throws. The logger must still append to rolled.log afterwards.
			new File(dir, "rolled.1/kept").mkdirs(); // the oldest log cannot be deleted
			assertThrows(IOException.class, logger::rolling);
			logger.info("after");
			assertTrue(new String(Files.readAllBytes(new File(dir, "rolled.log").toPath())).contains("after"));
		} finally {
			// stop runs even when an assertion fails, so the logger doesn't stay running after the
			// test.
			logger.stop();
		}
	}
}
