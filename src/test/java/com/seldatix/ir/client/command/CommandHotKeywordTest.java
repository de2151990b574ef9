package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.msg.ext.body.log.HotKeywordModifyReqT;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandHotKeywordTest {
	@Test
	public void editsHotKeywordsAtTheCountLastRead() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandHotKeyword command = new CommandHotKeyword(new AdminServerClient("127.0.0.1", standIn.port(0)), "super");
			assertEquals(0, command.getHotKeywordModCount("BOOKS"));
			assertTrue(command.modifyHotKeyword(new HotKeywordModifyReqT("BOOKS", new String[] { "자바", "학술" })));
			// Counts are kept per category: BOOKS is now 1 while SHOP is still 0.
			assertEquals(1, command.getHotKeywordModCount("BOOKS"));
			assertEquals(0, command.getHotKeywordModCount("SHOP"));
			// A delete quoting the stale count 0 is refused; quoting 1 succeeds and raises the
			// count to 2.
			assertFalse(command.hotKeywordToDel("BOOKS", "자바", 0));
			assertTrue(command.hotKeywordToDel("BOOKS", "자바", 1));
			assertEquals(2, command.getHotKeywordModCount("BOOKS"));
			// The count of 2 is current here, yet the delete is refused because "자바" was already
			// removed. The following delete of "학술" with 2 succeeds.
			assertFalse(command.hotKeywordToDel("BOOKS", "자바", 2));
			assertTrue(command.hotKeywordToDel("BOOKS", "학술", 2));
		}
	}

	@Test
	public void applyIsAJobThatPublishesTheCategory() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			CommandHotKeyword command = new CommandHotKeyword(new AdminServerClient("127.0.0.1", standIn.port(0)), "admin");
			assertEquals(0, command.getHotKeywordModCount("main"));
			// Running the apply job for the category also raises its count, from 0 to 1.
			assertTrue(command.execHotKeyword(new JobDescription("apply hot keywords"), "main"));
			assertEquals(1, command.getHotKeywordModCount("main"));
		}
	}
}
