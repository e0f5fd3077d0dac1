/*
 * Round-trips XML between strings and JDOM elements, and checks that an external entity declared
 * in a DOCTYPE is not read.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsAndWritesXml() throws Exception {
		Element r = XMLUtil.getRootElement("<r a=\"1\"><c> x </c><d/></r>");
		assertEquals("r", r.getName());
		// Child text comes back trimmed, while buildText below keeps the spaces and writes empty
		// elements as <d />.
		assertEquals("x", XMLUtil.getChildText(r, "c"));
		assertNull(XMLUtil.getChildText(r, "z"));
		assertNull(XMLUtil.getChildText(null, "c"));
		assertEquals("<r a=\"1\"><c> x </c><d /></r>", XMLUtil.buildText(r));
		assertEquals("<r>\r\n   <c>v</c>\r\n</r>", XMLUtil.formatXML("<?xml version=\"1.0\"?><r><c>v</c></r>"));
	}

	@Test
	public void externalEntityIsNotRead() throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), "SECRET".getBytes());
		// The entity points at a temporary file holding SECRET, and it must expand to nothing.
		Element r = XMLUtil.getRootElement("<!DOCTYPE r [<!ENTITY e SYSTEM \"" + f.toURI() + "\">]><r>[&e;]</r>");
		assertFalse(XMLUtil.buildText(r).contains("SECRET"));
		assertEquals("[]", r.getText());
	}
}
