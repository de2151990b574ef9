/*
 * Runs the main methods of utility classes through Mains.run, which captures their printed output,
 * and checks what they print. SimpleEncoder reads its input from System.in, so typed() swaps in
 * the text for one run and restores the stream afterwards. The SimpleEncoder cases also check that
 * a system property replaces the encoding key. LogManager's main keeps running, so it goes in a
 * child JVM that is destroyed once its log has a line.
 */
package com.seldatix.ir.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.util.ExtractorTypes;
import com.seldatix.ir.client.util.HTMLCorrection;
import com.seldatix.ir.client.util.PageNavigator;
import com.seldatix.ir.client.util.PostPageNavigator;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.util.common.FloatUtil;
import com.seldatix.ir.util.common.PasswordUtil;
import com.seldatix.ir.util.common.SmartMatcher;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.encode.SimpleEncoder;
import com.seldatix.ir.util.log.LogManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HelperMainsTest {
	private static String typed(String input, Class main, String... args) throws Exception {
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		try {
			return Mains.run(main, args);
		} finally {
			System.setIn(in);
		}
	}

	@Test
	public void theHelperMainsRun(@TempDir File dir) throws Exception {
		assertEquals("한국어 형태소 분석\nUNKNOWN\n", Mains.run(ExtractorTypes.class));
		assertTrue(Mains.run(HTMLCorrection.class).startsWith("/b&gt;</b><b> \ud669</b>&lt;b\n"));
		assertEquals("123.4\n", Mains.run(FloatUtil.class));
		assertEquals("", Mains.run(PasswordUtil.class));
		assertTrue(Mains.run(SmartMatcher.class).startsWith("1.2222222222222223\nasjhdak\taeajhdak\n"));

		String[] lines = Mains.run(StringUtil.class).split("\n");
		int checked = 0;
		// StringUtil's main prints each case as its result, then "Expected:", then the expected
		// value, so the lines on either side of each marker must match. There are 11 such pairs.
		for (int i = 1; i < lines.length - 1; i++) {
			if (lines[i].equals("Expected:")) {
				assertEquals(lines[i + 1], lines[i - 1]);
				checked++;
			}
		}
		assertEquals(11, checked);

		// PageNavigator's main writes its page to this fixed path, and the test reads it and then
		// deletes it even if an assertion fails.
		File navigation = new File("c:\\m2s\\navTest.html");
		try {
			assertEquals("150\n159\n", Mains.run(PageNavigator.class));
			String html = new String(Files.readAllBytes(navigation.toPath()));
			assertTrue(html.contains("currentPage=15\">＜</a>&nbsp;<b>16</b>&nbsp;<a href=\"http://localhost/jsp/test.jsp?currentPage=17\">＞</a>"), html);
		} finally {
			navigation.delete();
		}
		assertTrue(Mains.run(PostPageNavigator.class).startsWith("225\n239\n<center>"));

		// Mode 1 encodes the typed line, and the text after "decrypt) : " up to the line end is
		// what gets typed into mode 0, which must print the original.
		String encrypted = typed("secret\nquit\n", SimpleEncoder.class, "1").split("decrypt\\) : ")[1].split("\n")[0];
		assertTrue(typed(encrypted + "\nexit\n", SimpleEncoder.class, "0").contains("decrypt) : secret\n"));
		// the key is a setting; by default the values stored with the built-in key still read
		assertEquals("secret", SimpleEncoder.decrypt("LGJACM036Svh4XTmFljQYL=="));
		// With this property set, encryption gives a value unlike the built-in key's, and
		// decrypting it still returns "secret".
		System.setProperty("seldatix.encoder.key", "0123456789abcdef");
		try {
			assertNotEquals("LGJACM036Svh4XTmFljQYL==", SimpleEncoder.encrypt("secret"));
			assertEquals("secret", SimpleEncoder.decrypt(SimpleEncoder.encrypt("secret")));
		} finally {
			// Clearing the property keeps later code on the built-in key.
			System.clearProperty("seldatix.encoder.key");
		}

		// The child JVM uses the same Java home and class path, so it runs the same LogManager
		// class as this test.
		Process logging = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				LogManager.class.getName(), dir.getPath(), "comp").start();
		try {
			File log = new File(dir, "comp.log");
			// The loop waits up to 100 × 100 ms, ten seconds, for the log to grow past zero bytes.
			for (int i = 0; i < 100 && log.length() == 0; i++) {
				Thread.sleep(100);
			}
			List logged = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
			assertTrue(((String) logged.get(0)).matches("\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d,INFO\\].+"), logged.toString());
			// The process still runs after logging, so its main did not end.
			assertTrue(logging.isAlive());
		} finally {
			logging.destroy();
		}
	}
}
