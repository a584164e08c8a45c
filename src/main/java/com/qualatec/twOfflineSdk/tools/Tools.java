/*
 * Static helpers shared by the SDK: Gson conversion, reading the SDK settings from assets, and
 * per-install data kept in the tw_offline_sdk SharedPreferences. The login user is stored under
 * fixed keys, and the guest account uses the same keys with the guest_ prefix. generateUUID
 * depends on the game context set in QualatecPayConfig: before that context exists it keeps a
 * random id only in memory, and the first call after it is set saves that same id.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.bean.UserBean;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class Tools {

	/** assets 中的 SDK 设置文件 */
	private static final String SETTING_FILE = "tw_offline_setting.json";

	/** 本机保存 SDK 数据的 SharedPreferences 名 */
	static final String PREFS_NAME = "tw_offline_sdk";
	static final String KEY_UUID = "uuid";
	static final String KEY_USER_ID = "userId";
	static final String KEY_TOKEN = "token";
	static final String GUEST_PREFIX = "guest_";

	// 没有 context 时，本进程内使用的随机 id
	private static String processUUID;

	/**
	 * A new Gson is used for each call, and null fields are left out of the output.
	 */
	public static String ToJson(Object object) {
		return new Gson().toJson(object);
	}

	public static Object ToObject(String json, Class<?> clazz) {
		return new Gson().fromJson(json, clazz);
	}

	/**
	 * 读取 assets 中的 SDK 设置（JSON 的键即 TwOfflineSettingBean 的字段名），读取失败返回 null
	 */
	public static TwOfflineSettingBean getSettingFromAssets(Context context) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(SETTING_FILE);
			// The stream is decoded as UTF-8 whatever the platform default is, and the finally
			// block closes it whether parsing succeeds or fails, ignoring any close error.
			return new Gson().fromJson(new InputStreamReader(inputStream, "UTF-8"),
					TwOfflineSettingBean.class);
		} catch (Exception e) {
			LogUtils.w("读取设置文件失败：" + e.getMessage());
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取本机保存的登录用户，没有时返回 null
	 * 
	 * @param isGuest
	 *            true 读取游客账号，false 读取普通账号
	 */
	public static UserBean getLoginUserBean(Context context, boolean isGuest) {
		if (context == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// For example, isGuest true reads guest_userId and guest_token.
		String prefix = isGuest ? GUEST_PREFIX : "";
		String userId = sp.getString(prefix + KEY_USER_ID, null);
		if (userId == null) {
			return null;
		}
		UserBean userBean = new UserBean();
		userBean.userId = userId;
		// A userId stored without a token yields a bean whose token is null.
		userBean.token = sp.getString(prefix + KEY_TOKEN, null);
		return userBean;
	}

	/**
	 * 本次安装的随机 id：第一次生成后保存在本机；还没有游戏 context 时只在本进程内保持不变
	 */
	public static synchronized String generateUUID() {
		// The in-memory id exists from the first call even without a context, so when nothing is
		// stored yet, the id returned before the context is set is the same one saved later.
		if (processUUID == null) {
			processUUID = UUID.randomUUID().toString();
		}
		Context context = QualatecPayConfig.getGameContext();
		if (context == null) {
			return processUUID;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = sp.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = processUUID;
			// commit writes synchronously, so the id is on disk before it is returned.
			sp.edit().putString(KEY_UUID, uuid).commit();
		}
		// An id already on disk replaces the in-memory one, so every later call returns the saved
		// id.
		processUUID = uuid;
		return uuid;
	}

	/**
	 * 手机 IMEI，取不到时返回 ""
	 */
	public static String getMobileImei(Context context) {
		if (context == null) {
			return "";
		}
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			// Without the phone-state permission, getDeviceId throws SecurityException, which the
			// catch below turns into "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			LogUtils.w("没有读取 IMEI 的权限：" + e.getMessage());
			return "";
		}
	}

	/**
	 * 横屏加载 landLayout，竖屏加载 portLayout
	 */
	public static View setSDKDialogScreen(boolean landscape, LayoutInflater inflater,
			int portLayout, int landLayout) {
		// Inflating with a null root means the layout's root layout params are not applied until
		// the caller attaches the view.
		return inflater.inflate(landscape ? landLayout : portLayout, null);
	}
}
