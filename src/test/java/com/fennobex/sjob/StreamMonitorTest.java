/*
 * Checks how StreamMonitor names its output file: prefix, underscore, four-digit number and
 * extension, using one more than the highest number among files with the same prefix and
 * extension. Files with another prefix or another extension are ignored, so existing 0002 and 0009
 * logs lead to 0010.
 */
package com.fennobex.sjob;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class StreamMonitorTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void opensFileAfterHighestNumber() throws Exception {
		File d = tmp.getRoot();
		for (String n : new String[] { "nstc_0002.log", "nstc_0009.log", "app_0020.log", "nstc_0030.txt" })
			new File(d, n).createNewFile();
		new StreamMonitor("nstc", d.getPath(), "log").info("hello");
		// info writes the text followed by CRLF.
		assertEquals("hello\r\n", new String(Files.readAllBytes(new File(d, "nstc_0010.log").toPath())));
		// Each constructor opens a new file even when nothing is written, so the next one is 0011,
		// and a fresh prefix starts at 0001.
		new StreamMonitor("nstc", d.getPath(), "log");
		new StreamMonitor("x", d.getPath(), "log");
		assertTrue(new File(d, "nstc_0011.log").exists() && new File(d, "x_0001.log").exists());
	}
}
