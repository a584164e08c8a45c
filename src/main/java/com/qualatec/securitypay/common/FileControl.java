/*
 * Reads and writes whole files by path, turning every I/O failure into a return value ("" or
 * false), and checks whether the app's private files directory is usable. Both file methods share
 * copy, which moves bytes in 4096-byte chunks until the end of the stream.
 */
package com.qualatec.securitypay.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用私有目录下的文件读写
 */
public class FileControl {
	/** 存储状态：1 可用，2 不可用 */
	public static int state;

	public static int fileSystemState(Context context) {
		File dir = context == null ? null : context.getFilesDir();
		// The directory counts as usable if it exists or can be created, and is writable; a null
		// context gives 2.
		if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
			return 1;
		}
		return 2;
	}

	/** 读出文件的全部内容，文件不存在或读不了时返回 "" */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out);
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return "";
		}
	}

	/** 把流写入文件(覆盖)，成功返回 true */
	public static boolean writeFile(InputStream in, String path) {
		// FileOutputStream truncates an existing file first. Only the output is closed here, so
		// the caller still owns the input stream and must close it.
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				copy(in, out);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
