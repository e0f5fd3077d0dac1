/*
 * Exercises ParseRequest's parameter reading and the static parsers, bracket finders and
 * splitters, showing how each treats blanks, missing keys and bad numbers.
 */
package com.fennobex.util.parse;

import static org.junit.Assert.*;
import static com.fennobex.util.parse.ParseString.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ParseTest {
	@Test
	public void readsRequest() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("n", "12");
		req.addParameter("b", "yes");
		req.addParameter("s", " a ");
		req.addParameter("e", "  ");
		req.addParameter("m", new String[] { "1", "2" });
		ParseRequest p = new ParseRequest(req);
		assertEquals(Integer.valueOf(12), p.getInteger("n"));
		assertEquals(12.0, p.parseDouble("n"), 0);
		assertTrue(p.parseBoolean("b"));
		assertEquals(" a ", p.getValue("s"));
		// A whitespace-only parameter reads as an empty string, or as null from getValueNull,
		// while s keeps its spaces.
		assertEquals("", p.getValue("e"));
		assertNull(p.getValueNull("e"));
		assertNull(p.getValueNull("x"));
		// Unparseable or missing values fall back to 0 or null instead of throwing.
		assertEquals(0, p.parseInt("s"));
		assertNull(p.getBoolean("x"));
		assertArrayEquals(new String[] { "1", "2" }, p.getValueArray("m"));
		assertEquals(0, p.getValueArray("x").length);
	}

	@Test
	public void parsesValues() {
		// getBoolean trims and accepts no and 1, but is case-sensitive: yes parses above while Yes
		// gives null.
		assertEquals(Boolean.FALSE, getBoolean(" no "));
		assertEquals(Boolean.TRUE, getBoolean("1"));
		assertNull(getBoolean("Yes"));
		assertFalse(parseBoolean(null));
		// getInteger does not trim, so a leading space gives null, unlike getDouble.
		assertNull(getInteger(" 12"));
		assertEquals(Double.valueOf(1.5), getDouble(" 1.5"));
		assertNull(getDouble("x"));
		assertEquals(0, parseInt(null));
		assertTrue(isNull(" ") && isNull(null) && !isNull(new Object()));
	}

	@Test
	public void findsAndReplacesBrackets() {
		assertEquals("Kmh", findBracketValue("x{Kmh}y{No}"));
		// Bracketed text containing a space is not picked up.
		assertNull(findBracketValue("{a b}"));
		assertEquals("(ab)", matchParenthesisSingle("f(ab)"));
		assertArrayEquals(new String[] { "{a}", "{1}" }, matchBracketMulti("{a}-{1}", "{", "}"));
		assertEquals(0, matchBracketMulti("x", "{", "}").length);
		// Only the first {a} is replaced.
		assertEquals("a=1 b={b} a={a}", replaceBracket("a={a} b={b} a={a}", "a", "1"));
		assertEquals("x y {1}", replaceAt("x {1} {1}", 1, "y"));
	}

	@Test
	public void splitsToArrays() {
		assertArrayEquals(new String[] { "a", " b" }, ParseStringtoArray.toStringArray("a, b"));
		// Empty fields are skipped, but integer parts are not trimmed, so "1, 2" throws below
		// while the double split accepts spaces.
		assertArrayEquals(new int[] { 1, 2 }, ParseStringtoArray.toIntArray("1,,2"));
		assertArrayEquals(new long[] { 3, 4 }, ParseStringtoArray.toLongArray("3;4", ";"));
		assertArrayEquals(new double[] { 1, 2.5 }, ParseStringtoArray.toDoubleArray("1, 2.5"), 0);
		assertArrayEquals(new float[] { 1.5f }, ParseStringtoArray.toFloatArray("1.5"), 0);
		assertEquals(0, ParseStringtoArray.toIntArray("").length);
		try {
			ParseStringtoArray.toIntArray("1, 2");
			fail();
		} catch (NumberFormatException e) {
		}
	}
}
