/*
 * Checks NXHelper's static string helpers against literal inputs: integer extraction, cutting text
 * out of a buffer, and converting text to and from NetLinx string literals. In
 * cutsThroughFirstMatch, each call changes the shared buffer that the next call works on.
 */
package com.evvato.mytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NXHelperTest {

	@Test
	public void parsesFirstInteger() {
		assertEquals(3, NXHelper.ATOI("GAIN3=70"));
		assertEquals(-12, NXHelper.ATOI("x-12.34"));
		// Only the minus sign right before the digits counts.
		assertEquals(-5, NXHelper.ATOI("a--5"));
		assertEquals(7, NXHelper.ATOI(new StringBuffer("=7")));
		assertEquals(0, NXHelper.ATOI("no number -"));
		// Where ATOI gives 0 for text with no digits, ATOIObj gives null, so only the object form
		// tells a missing number from a real zero.
		assertEquals(Integer.valueOf(0), NXHelper.ATOIObj("INPUT0"));
		assertEquals(Integer.valueOf(-12), NXHelper.ATOIObj("x-12.34"));
		assertNull(NXHelper.ATOIObj("no number -"));
	}

	@Test(expected = NumberFormatException.class)
	public void parseRejectsNumbersBeyondInt() {
		NXHelper.ATOI("99999999999");
	}

	@Test
	public void cutsThroughFirstMatch() {
		StringBuffer sb = new StringBuffer("ab,cd,ef");
		assertEquals("ab,", NXHelper.REMOVE_STRING(sb, ",").toString());
		assertEquals("cd,ef", sb.toString());
		assertEquals("", NXHelper.REMOVE_STRING(sb, ";").toString());
		assertEquals("cd,ef", sb.toString());
		// The search starts at index 2, so the cut runs from that index through the first e,
		// leaving cd and f.
		assertEquals(",e", NXHelper.REMOVE_STRING(sb, new StringBuffer("e"), 2).toString());
		assertEquals("cdf", sb.toString());
	}

	@Test
	public void rendersNetLinxStrings() {
		// Each char becomes $ and at least two lower-case hex digits, so 0x100 stays whole as
		// $100.
		assertEquals("$41,$0d,$100", NXHelper.renderTextAsNetLinxHex("A\r\u0100"));
		assertEquals("\"$41\"", NXHelper.renderTextAsNetLinxHex("A", true));
		assertEquals("65,13", NXHelper.renderTextAsNetLinxDecimal("A\r"));
		assertEquals("'AB',$0d,$0a,'C'", NXHelper.renderTextAsNetLinxMixedAscii("AB\r\nC"));
		assertEquals("$0d,'A'", NXHelper.renderTextAsNetLinxMixedAscii("\rA"));
		// A single quote would end the quoted run, so it goes as hex and the text decodes back.
		assertEquals("$27,'it',$27,'s'", NXHelper.renderTextAsNetLinxMixedAscii("'it's"));
		assertEquals("'it's", NXHelper.decodeNetLinxStringFormat(NXHelper.renderTextAsNetLinxMixedAscii("'it's")));
		assertEquals("", NXHelper.renderTextAsNetLinxHex(null));
		assertEquals("", NXHelper.renderTextAsNetLinxDecimal(""));
		assertEquals("", NXHelper.renderTextAsNetLinxMixedAscii(null, true));
	}

	@Test
	public void decodesNetLinxStrings() {
		assertEquals("AB\r\nC", NXHelper.decodeNetLinxStringFormat("'AB',$0d,$0a,'C'"));
		assertEquals("A\r", NXHelper.decodeNetLinxStringFormat("\"65,$0D\""));
		assertEquals("AA", NXHelper.decodeNetLinxStringFormat("'A'$41"));
		// A quoted run right after a hex item, a space after a comma, or a bare letter makes the
		// whole result empty.
		assertEquals("", NXHelper.decodeNetLinxStringFormat("$41'A'"));
		assertEquals("", NXHelper.decodeNetLinxStringFormat("65, 13"));
		assertEquals("", NXHelper.decodeNetLinxStringFormat("6a"));
		assertEquals("", NXHelper.decodeNetLinxStringFormat(""));
		// Unquoted text comes back as typed; only quoted text is decoded.
		assertEquals("$41", NXHelper.decodeNetLinxStringFormatAuto("$41"));
		assertEquals("AB", NXHelper.decodeNetLinxStringFormatAuto("\"$41,'B'\""));
		assertEquals("", NXHelper.decodeNetLinxStringFormatAuto("\"$4g\""));
	}
}
