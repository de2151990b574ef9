/*
 * Four small checks on the common utilities: plain float formatting, tokens with a delimiter at
 * the end, the byte size of a surrogate pair and the hash of a reused CharVector.
 */
package com.seldatix.ir.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.ir.util.common.vector.CharVector;

import org.junit.jupiter.api.Test;

public class UtilCommonTest {
	@Test
	public void floatsInExponentFormAreFormattedPlain() {
		// 12345678f is exact as a float, and it must come out in plain digits, not exponent form.
		assertEquals("12345678.00", FloatUtil.formatFloat(12345678f, 2));
		// 0.00012345 rounds to 0.000 at three places.
		assertEquals("0.000", FloatUtil.formatFloat(0.00012345f, 3));
	}

	@Test
	public void aTrailingDelimiterAddsNoToken() {
		// From "a@@b@" only "a" and "b" come back: neither the empty text between "@@" nor the
		// trailing "@" adds a token.
		assertEquals(2, StringTokenizer.token("a@@b@", '@').length);
	}

	@Test
	public void aSurrogatePairIsSizedWhole() throws Exception {
		EncodingSizeCalculator calculator = new EncodingSizeCalculator("UTF-8", true);
		calculator.setInput("a\ud83d\ude00".toCharArray());
		// 'a' takes 1 byte and the emoji's two chars take 4 together in UTF-8, which gives 5 for
		// chars 0 to 3.
		assertEquals(5, calculator.getByteSize(0, 3));
	}

	@Test
	public void aReusedVectorHashesItsNewText() {
		CharVector vector = new CharVector("ab");
		// The hash is computed once before init, so init must not leave the hash of "ab" in place.
		vector.hashCode();
		vector.init("cd".toCharArray(), 0, 2);
		assertEquals(new CharVector("cd").hashCode(), vector.hashCode());
	}
}
