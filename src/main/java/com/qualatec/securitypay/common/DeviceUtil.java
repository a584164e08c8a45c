/*
 * Reads connectivity, SIM and device identifiers through Android system services, turning each
 * unavailable value into a fixed fallback (false, null or an empty string) instead of an
 * exception. getOperatorCode uses ICCID.OPERATOR just as the ICCID class does, so both report
 * operators with the same codes.
 */
package com.qualatec.securitypay.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Base64;

/**
 * 设备、SIM 卡和网络的信息。没有权限时(SecurityException)按读不到处理
 */
public class DeviceUtil {

	/** 是否有可用的网络连接 */
	public static boolean haveInternet(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, and the next line
			// reports that as false.
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (SecurityException e) {
			return false;
		}
	}

	/** SIM 运营商(如 46000)对应的运营商编码，未知时为 null */
	public static String getOperatorCode(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		try {
			String simOperator = tm == null ? null : tm.getSimOperator();
			// Needs at least five characters starting with 460. For example, 46001 gives network
			// 01, which maps to CHINAUNICOM and is returned as 02.
			if (simOperator == null || simOperator.length() < 5 || !simOperator.startsWith("460")) {
				return null;
			}
			ICCID.OPERATOR operator = ICCID.OPERATOR.fromNetwork(simOperator.substring(3));
			return operator == null ? null : operator.getCode();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** SIM 卡是否就绪 */
	public static boolean getSimState(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		try {
			return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
		} catch (SecurityException e) {
			return false;
		}
	}

	/** {imei, imsi, mac}，读不到的项为 ""；拿不到 TelephonyManager 时为 null */
	public static String[] getDeviceInfo(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		if (tm == null) {
			return null;
		}
		// Each slot is filled in its own try, so a permission denied for one slot leaves the
		// others intact; without phone-state permission the result is {"", "", mac}.
		String[] info = new String[] { "", "", "" };
		try {
			info[0] = nonNull(tm.getDeviceId());
		} catch (SecurityException e) {
		}
		try {
			info[1] = nonNull(tm.getSubscriberId());
		} catch (SecurityException e) {
		}
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Catches every Exception, so a null WifiManager or a null connection info also leaves
			// the slot empty.
			info[2] = nonNull(wm.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
		}
		return info;
	}

	/** 应用签名证书的 Base64，读不到时为 null */
	public static String getSignature(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is encoded; any failure, including an empty
			// signatures array, yields null.
			return Base64.getEncoder().encodeToString(packageInfo.signatures[0].toByteArray());
		} catch (Exception e) {
			return null;
		}
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
