/*
 * Checks the mail report setting commands against a StandIn server: a setting is saved, read back,
 * tried with a test mail and applied, and CommandMailReporter can send reports only after
 * applySetting has run. The second case shows how a setting without authentication is stored and
 * which test mails are refused. The third runs CommandMailReporter's main through Mains.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.common.setting.mailreporter.MailReporterSetting;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandMailReporterSettingTest {
	@Test
	public void savesTestsAndAppliesTheMailSettingThenReports() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "sm=0")) {
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			CommandMailReporterSetting command = new CommandMailReporterSetting(client, "admin");
			CommandMailReporter reporter = new CommandMailReporter(client, "admin");

			assertTrue(command.modifySetting(true, 2, "smtp.example.com", true, "587", "mailer", "secret", "ir@example.com", "IR",
					"ops@example.com", true));
			// Saving again with an empty password keeps the one stored before, which the next line
			// reads back as "secret".
			assertTrue(command.modifySetting(true, 2, "smtp.example.com", true, "587", "mailer", "", "ir@example.com", "IR",
					"ops@example.com", true));
			assertEquals("secret", command.getSetting().getPassword());
			assertTrue(command.testMailReport(true, 2, "smtp.example.com", true, "587", "mailer", "secret", "ir@example.com", "IR",
					"ops@example.com", true));

			// Before applySetting the report is refused even though the setting was saved and
			// tested, so saving alone does not make it take effect.
			assertFalse(reporter.sendMailReport(new int[] { 1, 2 }));
			assertTrue(command.applySetting());
			assertTrue(reporter.sendMailReport(new int[] { 1, 2 }));
			// The single-int overload is accepted as well once the setting is applied.
			assertTrue(reporter.sendMailReport(3));
		}
	}

	@Test
	public void dropsTheAccountWithoutAuthAndRefusesABadSetting() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin", "sm=0")) {
			CommandMailReporterSetting command = new CommandMailReporterSetting("127.0.0.1", standIn.port(0), "admin");
			// With authentication off in this call, the username and password passed in are stored
			// as empty strings, as the next lines assert.
			assertTrue(command.modifySetting(false, 1, "smtp.example.com", false, "", "mailer", "secret", "ir@example.com", "IR",
					"ops@example.com", true));
			MailReporterSetting saved = command.getSetting();
			assertEquals("", saved.getUsername());
			assertEquals("", saved.getPassword());

			// Both test mails fail: the first has the sender "ir", the second has its first flag
			// true but an empty username and password.
			assertFalse(command.testMailReport(false, 1, "smtp.example.com", false, "", "", "", "ir", "IR", "ops@example.com", true));
			assertFalse(command.testMailReport(true, 1, "smtp.example.com", false, "", "", "", "ir@example.com", "IR", "ops@example.com", true));
		}
	}

	@Test
	public void mainBuildsAnErrorLog() throws Exception {
		// Runs CommandMailReporter's main with no arguments and no server started; it passes only
		// if nothing is printed.
		assertEquals("", Mains.run(CommandMailReporter.class));
	}
}
