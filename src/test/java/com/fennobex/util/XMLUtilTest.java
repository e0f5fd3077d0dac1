package com.fennobex.util;

import static org.junit.Assert.*;

import org.jdom.Element;
import org.junit.Test;

public class XMLUtilTest {
	@Test
	public void readsAndWritesXml() throws Exception {
		Element r = XMLUtil.getRootElement("<r a=\"1\"><c> x </c><d/></r>");
		assertEquals("r", r.getName());
		assertEquals("x", XMLUtil.getChildText(r, "c"));
		assertNull(XMLUtil.getChildText(r, "z"));
		assertNull(XMLUtil.getChildText(null, "c"));
		assertEquals("<r a=\"1\"><c> x </c><d /></r>", XMLUtil.buildText(r));
		assertEquals("<r><c>v</c></r>", XMLUtil.formatXML("<?xml version=\"1.0\"?><r><c>v</c></r>"));
	}
}
