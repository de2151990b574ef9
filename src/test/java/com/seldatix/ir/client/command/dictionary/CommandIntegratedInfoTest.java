/*
 * Checks what CommandIntegratedInfo.getInfo reports for a broker saved through
 * CommandBrokerSetting and for plain collections. The broker ALL becomes a virtual union naming
 * NEWS and BLOG only after applySetting. A real collection is found only after it is added, and it
 * is not virtual. The name * returns 1 without asking for members.
 */
package com.seldatix.ir.client.command.dictionary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.CommandBrokerSetting;
import com.seldatix.ir.client.command.collection.CommandCollection;
import com.seldatix.ir.common.setting.broker.BrokerSetting;
import com.seldatix.ir.test.StandIn;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;

/** A union collection (a broker of the applied setting) is virtual and names its members; a collection not held is unknown. */
public class CommandIntegratedInfoTest {
	@Test
	public void tellsTheMembersOfAUnionCollection() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0:admin")) {
			CommandBrokerSetting brokers = new CommandBrokerSetting("127.0.0.1", standIn.port(0));
			// The broker XML is unmarshalled with JAXB into a BrokerSetting; modifySetting only
			// saves it.
			assertTrue(brokers.modifySetting(JAXB.unmarshal(new StringReader("<brokerSetting><broker><id>ALL</id><collection><collectionId>NEWS</collectionId>"
					+ "</collection><collection><collectionId>BLOG</collectionId></collection></broker></brokerSetting>"), BrokerSetting.class)));
			CommandIntegratedInfo info = new CommandIntegratedInfo("127.0.0.1", standIn.port(0));
			// saved, not yet applied: not a collection
			assertEquals(-1, info.getInfo("ALL"));
			// A failed getInfo returns -1 and leaves its error on getException.
			assertEquals("Cannot get integrated info.", info.getException().getErrorMessage());
			assertTrue(brokers.applySetting());

			assertEquals(1, info.getInfo("ALL"));
			assertTrue(info.isVirtual());
			assertTrue(info.isUnion());
			// Members come back in the order the broker XML lists them.
			assertArrayEquals(new String[] { "NEWS", "BLOG" }, info.getIntegratedInfo());

			CommandIntegratedInfo plain = new CommandIntegratedInfo("127.0.0.1", standIn.port(0));
			// NEWS is unknown until CommandCollection adds it on the next line.
			assertEquals(-1, plain.getInfo("NEWS"));
			assertTrue(new CommandCollection("127.0.0.1", standIn.port(0), "admin").addCollection("NEWS", "news", "S1", false));
			assertEquals(1, plain.getInfo("NEWS"));
			assertFalse(plain.isVirtual());
			// A non-virtual collection gives an empty member array, while * below gives null.
			assertEquals(0, plain.getIntegratedInfo().length);
			// no collection: nothing is asked
			CommandIntegratedInfo any = new CommandIntegratedInfo("127.0.0.1", standIn.port(0));
			assertEquals(1, any.getInfo("*"));
			assertNull(any.getIntegratedInfo());
		}
	}
}
