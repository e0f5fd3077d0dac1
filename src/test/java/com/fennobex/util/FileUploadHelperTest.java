/*
 * Feeds FileUploadHelper a hand-built multipart body with boundary B: a field title, two file
 * parts, and one part whose filename is empty. The helper is built around a request wrapper, given
 * temp and target directories, then parseRequest fills parameters and writes the files.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequestWrapper;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;

public class FileUploadHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileUploadHelper helper(String dir) throws Exception {
		String body = "--B\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nhi\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"f\"; filename=\"a.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nDATA\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"h\"; filename=\"b.txt\"\r\n\r\nMORE\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"g\"; filename=\"\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n\r\n--B--\r\n";
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/up");
		req.setContent(body.getBytes("ISO-8859-1"));
		// The wrapper supplies the multipart content type with its boundary.
		FileUploadHelper h = new FileUploadHelper(new HttpServletRequestWrapper(req) {
			public String getContentType() {
				return "multipart/form-data; boundary=B";
			}
		});
		h.setTempDir(tmp.getRoot().getPath());
		// setFileDir creates missing directories at once, before any parsing.
		h.setFileDir(dir);
		return h;
	}

	@Test
	public void parsesFieldAndWritesFile() throws Exception {
		File dir = new File(tmp.getRoot(), "x/y");
		FileUploadHelper h = helper(dir.getPath());
		assertTrue(dir.isDirectory());
		h.parseRequest();
		assertEquals("hi", h.getParameters().get("title"));
		// The part with an empty filename is skipped, leaving two files.
		assertEquals(2, h.getFileRs().size());
		File f = (File) h.getFileRs().get(0), g = (File) h.getFileRs().get(1);
		assertEquals(dir, f.getParentFile());
		// Stored files get a 15 to 17 digit numeric name and keep the uploaded extension.
		assertTrue(f.getName().matches("\\d{15,17}\\.txt"));
		assertEquals("DATA", new String(Files.readAllBytes(f.toPath())));
		assertEquals("MORE", new String(Files.readAllBytes(g.toPath())));
		assertEquals(2, dir.list().length);
	}

	@Test
	public void tooLargeRequestFails() throws Exception {
		File dir = tmp.newFolder("d");
		FileUploadHelper h = helper(dir.getPath());
		// 100 bytes is less than the body, so parsing must fail before anything is stored.
		h.setMaxSize(100);
		try {
			h.parseRequest();
			fail();
		} catch (RuntimeException e) {
			// The size error arrives wrapped in a RuntimeException, with no parameters kept and no
			// file written.
			assertTrue(e.getCause() instanceof org.apache.commons.fileupload.FileUploadBase.SizeLimitExceededException);
		}
		assertTrue(h.getParameters().isEmpty());
		assertEquals(0, dir.list().length);
	}

	@Test
	public void formatsTime() {
		// Seconds are split into hours, minutes and seconds, e.g. 3725 = 1 h 2 min 5 s; 120.5
		// drops its fraction; under a minute the text is "59 seconds".
		assertEquals("1hours 2minutes 5seconds", FileUploadHelper.formatTime(3725));
		assertEquals("2minutes 0seconds", FileUploadHelper.formatTime(120.5));
		assertEquals("59 seconds", FileUploadHelper.formatTime(59));
	}
}
