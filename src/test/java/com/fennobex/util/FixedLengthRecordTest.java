/*
 * Checks FixedLengthRecord, which joins values into fields of fixed widths and splits a record
 * string back into its fields.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class FixedLengthRecordTest {
	@Test
	public void buildsRecordInBothFillModes() {
		// Field widths 3, 4 and 2 with "0" as fill.
		FixedLengthRecord r = new FixedLengthRecord(new int[] { 3, 4, 2 }, "0");
		r.addValue("7");
		r.addValue("abcdef");
		assertEquals(9, r.getRecordLength());
		// By default short values are padded on the left ("7" becomes "007"), long ones cut
		// ("abcd"), and an unset field is all fill.
		assertEquals("007abcd00", r.getRecordString());
		r.setMustEndFill(true);
		// With end fill the padding goes on the right: "700".
		assertEquals("700abcd00", r.getRecordString());
		// A second record with another fill character leaves r unchanged.
		new FixedLengthRecord(new int[] { 1 }, "*");
		assertEquals("700abcd00", r.getRecordString());
		r.reset();
		r.addValue("1");
		r.addValue("2");
		r.addValue("3");
		try {
			// A fourth value has no field left.
			r.addValue("4");
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	@Test
	public void readsValuesFromRecord() {
		FixedLengthRecord r = new FixedLengthRecord(new int[] { 3, 4 });
		r.setRecordString("abcdefg");
		assertEquals("abc", r.getValue(0));
		assertEquals("defg", r.getValue(1));
		r.setRecordString("abcde");
		// A short record leaves field 1 with only "de", padded on the left with spaces to width 4.
		assertEquals("  de", r.getValue(1));
		r = new FixedLengthRecord(new int[] { 4, 6, 3 });
		// Offset 4 skips the header; the third field lies beyond the bytes and comes back empty.
		r.setRecordString("HDR:0042Hel".getBytes(), 4);
		assertEquals("[0042, Hel, ]", java.util.Arrays.toString(r.getValues()));
	}
}
