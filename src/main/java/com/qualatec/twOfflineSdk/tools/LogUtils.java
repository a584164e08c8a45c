/*
 * Writes to Android's log under the tag TwOfflineSDK unless a tag is given; String.valueOf makes a
 * null message log as the text "null".
 */
package com.qualatec.twOfflineSdk.tools;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	private static final String TAG = "TwOfflineSDK";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
