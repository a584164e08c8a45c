/*
 * For example, null, "" and "  " are invalid, while " a " is valid.
 */
package com.qualatec.twOfflineSdk.tools;

public class StringUtils {

	/**
	 * 不为 null 且去掉空白后不为空
	 */
	public static boolean isStrValid(String str) {
		return str != null && str.trim().length() > 0;
	}
}
