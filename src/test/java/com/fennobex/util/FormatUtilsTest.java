/*
 * Checks FormatUtils date formatting and batchFormat, which rewrites Date values as datetime
 * strings inside maps.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

public class FormatUtilsTest {
	@Test
	public void formatsDatesAndBatches() {
		Date d = new GregorianCalendar(2024, 0, 31, 8, 5, 9).getTime();
		assertEquals("2024-01-31", FormatUtils.formatDateString(d));
		assertEquals("2024-01-31 08:05:09", FormatUtils.formatDateTimeString(d));
		assertNull(FormatUtils.formatDateString(null));
		Map m = new HashMap();
		m.put("d", d);
		m.put("n", 1);
		List l = new ArrayList();
		l.add(m);
		l.add("x");
		// Maps in the list are changed in place; non-Date values stay and non-map entries such as
		// "x" are skipped.
		FormatUtils.batchFormat(l);
		assertEquals("2024-01-31 08:05:09", m.get("d"));
		assertEquals(1, m.get("n"));
		Map m2 = new HashMap(Collections.singletonMap("d", d));
		// A single map is accepted too.
		FormatUtils.batchFormat(m2);
		assertEquals("2024-01-31 08:05:09", m2.get("d"));
	}
}
