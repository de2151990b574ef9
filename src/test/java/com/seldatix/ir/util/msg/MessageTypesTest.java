/*
 * Checks that message types survive a write and read through Transmitable.writeTo and
 * Transmitable.readFrom. Values of JDK and project classes come back intact, while an opentest4j
 * class makes the read fail with IOException. It also checks that an XmlT setting round-trips but
 * a body with a DOCTYPE is rejected, and that a DataT made from an empty map still accepts
 * entries.
 */
package com.seldatix.ir.util.msg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.seldatix.ir.common.setting.mailreporter.MailReporterSetting;
import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.SerializableT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.msg.type.ThrowableT;
import com.seldatix.ir.util.msg.type.XmlT;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.opentest4j.AssertionFailedError;

public class MessageTypesTest {
	/**
	 * Holds any value in an untyped field, so copy can carry arbitrary objects as a Transmitable.
	 */
	public static class Box extends FieldTransmitable {
		private static final long serialVersionUID = 1L;
		Object value;
	}

	/**
	 * Writes t to an in-memory stream and decodes a new Transmitable from those bytes, as a
	 * receiver would; an IOException from either step reaches the test.
	 */
	private static Transmitable copy(Transmitable t) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Transmitable.writeTo(t, out);
		return Transmitable.readFrom(new ByteArrayInputStream(out.toByteArray()));
	}

	private static Box box(Object value) {
		Box box = new Box();
		box.value = value;
		return box;
	}

	@Test
	public void serializedValuesReadOnlyForTheProjectsAndJdkClasses() throws Exception {
		assertEquals(7, ((Box) copy(box(7))).value);
		assertEquals("a", ((SerializableT) copy(new SerializableT("a"))).getValue());
		assertEquals("io", ((ThrowableT) copy(new ThrowableT(new IOException("io")))).getThrowable().getMessage());

		// This error class belongs to neither the JDK nor this project and is a Throwable, so the
		// one value covers the Box field, SerializableT and ThrowableT paths.
		AssertionFailedError other = new AssertionFailedError("not ours");
		assertThrows(IOException.class, () -> copy(box(other)));
		assertThrows(IOException.class, () -> copy(new SerializableT(other)));
		assertThrows(IOException.class, () -> copy(new ThrowableT(other)));
	}

	@Test
	public void settingXmlReadsButNotWithADoctype() throws Exception {
		MailReporterSetting setting = new MailReporterSetting();
		setting.setHostname("mail");
		String pkg = "com.seldatix.ir.common.setting.mailreporter";
		assertEquals("mail", ((MailReporterSetting) ((XmlT) copy(new XmlT(setting, pkg))).getSettingObject()).getHostname());

		// Hand-built body: the package string, then the XML bytes with a DOCTYPE ahead of the root
		// element.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		ByteUtil.writeString(body, pkg);
		ByteUtil.writeBytes(body, "<!DOCTYPE mailReporterSetting><mailReporterSetting><hostname>mail</hostname></mailReporterSetting>".getBytes());
		assertThrows(IOException.class, () -> new XmlT().deserialize(new ByteArrayInputStream(body.toByteArray())));
	}

	@Test
	public void anEmptyDataTGrows() {
		DataT data = new DataT(new HashMap());
		data.put("k", new StringT("v"));
		assertEquals(new StringT("v"), data.get("k"));
	}
}
