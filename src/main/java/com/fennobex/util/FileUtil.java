/*
 * Makes sure a directory exists, creating missing parents. It returns quietly when the directory
 * is already there and fails when a regular file holds the path.
 */
package com.fennobex.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	private FileUtil() {
	}

	/**
	 * 创建目录及其上级目录；已有同名文件或无法创建时抛出 IOException。
	 */
	public static void forceMkdir(File dir) throws IOException {
		if (dir.exists()) {
			if (!dir.isDirectory())
				throw new IOException("File " + dir + " exists and is not a directory. Unable to create directory.");
			return;
		}
		// 并发创建时 mkdirs 可能返回 false，再看一次目录是否已在
		if (!dir.mkdirs() && !dir.isDirectory())
			throw new IOException("Unable to create directory " + dir);
	}
}
