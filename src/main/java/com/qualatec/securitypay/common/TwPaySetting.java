/*
 * Keeps the app identity in static fields and caches a Head built from them, which getHead creates
 * on first use. The Head copies the values, so later changes to appId, channelId or sdkVersion
 * take effect only after setHead is called again.
 */
package com.qualatec.securitypay.common;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 请求服务端时用到的应用信息，以及由它们生成的请求头
 */
public class TwPaySetting {
	public static long appId;
	public static String appKey;
	public static long channelId;
	public static String sdkVersion;

	private static Head head;

	/** 按当前的 appId、channelId、sdkVersion 生成请求头 */
	public static void setHead() {
		head = new Head(appId, channelId, sdkVersion);
	}

	public static Head getHead() {
		if (head == null) {
			setHead();
		}
		return head;
	}

	public static class Head {
		private final long appId;
		private final long channelId;
		private final String sdkVersion;

		Head(long appId, long channelId, String sdkVersion) {
			this.appId = appId;
			this.channelId = channelId;
			this.sdkVersion = sdkVersion;
		}

		/** JSON {"appId","channelId","sdkVersion"} 的 Base64 */
		public String encode() {
			try {
				JSONObject json = new JSONObject();
				json.put("appId", appId);
				json.put("channelId", channelId);
				json.put("sdkVersion", sdkVersion);
				// Any JSON error yields an empty string instead of an exception.
				return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				return "";
			}
		}
	}
}
