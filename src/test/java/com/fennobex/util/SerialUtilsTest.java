/*
 * Checks SerialUtils: XML and JSON output of a bean, including a private field with no accessors,
 * and a round trip of a non-ASCII value through xmlEncode2Str or xmlEncode and back through
 * xmlDecode.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SerialUtilsTest {
	public static class Bean {
		private String name = "a";
		private int n = 1;
		public String getName() { return name; }
		public void setName(String s) { name = s; }
	}

	@Test
	public void serialises() {
		Bean b = new Bean();
		// In the element name the nested class's "$" becomes "_-"; n has no getter yet still
		// appears.
		assertEquals("<com.fennobex.util.SerialUtilsTest_-Bean>\n  <name>a</name>\n  <n>1</n>\n</com.fennobex.util.SerialUtilsTest_-Bean>",
				SerialUtils.toXML(b));
		assertEquals("{\"com.fennobex.util.SerialUtilsTest$Bean\": {\n  \"name\": \"a\",\n  \"n\": 1\n}}",
				SerialUtils.toJson(b));
		// name has a setter, so the encoded form carries it back on decode.
		b.setName("\u4e2dx");
		String x = SerialUtils.xmlEncode2Str(b);
		assertEquals("\u4e2dx", ((Bean) SerialUtils.xmlDecode(x)).getName());
		assertEquals("\u4e2dx", ((Bean) SerialUtils.xmlDecode(SerialUtils.xmlEncode(b))).getName());
	}
}
