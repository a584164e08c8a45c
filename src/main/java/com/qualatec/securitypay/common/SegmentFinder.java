package com.qualatec.securitypay.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 号段文件查询。文件每行一个号段："号段,省份编码"(也可用空白分隔)，如 "1380013,1"
 */
public class SegmentFinder {

	/**
	 * 返回手机号所在号段的省份编码；文件不存在或没有匹配的号段时抛出异常
	 */
	public int readFile(String phoneNumber, String path) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("[,\\s]+");
				// The first match wins, so a shorter segment listed earlier hides a longer one; a
				// blank line splits into one part and is skipped.
				if (parts.length >= 2 && parts[0].length() > 0 && phoneNumber.startsWith(parts[0])) {
					return Integer.parseInt(parts[1]);
				}
			}
		} finally {
			reader.close();
		}
		throw new IOException("no segment for " + phoneNumber);
	}
}
