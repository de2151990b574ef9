/*
 * Runs the morphological analyzer command through its main, which prints the words of a fixed
 * sentence, and also directly with an analyzer class name it does not know.
 */
package com.seldatix.ir.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;

import org.junit.jupiter.api.Test;

public class CommandMorphAnalyzerTest {
	@Test
	public void splitsASentenceIntoWords() throws Exception {
		try (StandIn standIn = StandIn.startFixed()) {
			assertEquals("[오늘은, 졸려운, 날]\n", Mains.run(CommandMorphAnalyzer.class));
			CommandMorphAnalyzer command = new CommandMorphAnalyzer(new AdminServerClient("127.0.0.1", 5555));
			// With the unknown analyzer class, "Search-3.0: 엔진!" comes back as four tokens, so the
			// hyphen, dot, colon, space and exclamation mark all separate words.
			assertEquals("[Search, 3, 0, 엔진]", command.request("Search-3.0: 엔진!", "unknown.Morpher", new java.util.Properties()).toString());
		}
	}
}
