// Stand-in for the TW online (360) SDK (com.tw.OnLinePaySdk.TwOnlineSDK): init reports ready, sign-in answers
// not signed in, pay answers unpaid, destroy answers that the player quits, as its exit does.
// Answers are TWCallback.responseData(result, {"code","msg"}): code "01" is success (quit, for exit).
package com.tw.OnLinePaySdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;

public class TwOnlineSDK {

	public static void initSDK(Activity activity, String appId, boolean landscape, TWCallback callback,
			ChannelSpecialCallback specialCallback) {
		answer(callback, 1, "01", "初始化成功");
	}

	public static void loginSDK(Activity activity, TWCallback callback) {
		answer(callback, 2, "02", "未登录");
	}

	public static void pay(Context context, Intent intent, TWCallback callback) {
		answer(callback, 3, "2", "未支付");
	}

	public static void destroySDK(Activity activity, TWCallback callback) {
		answer(callback, 4, "01", "退出游戏");
	}

	public static void onDestroy(Activity activity) {
	}

	private static void answer(TWCallback callback, int result, String code, String msg) {
		JsonObject json = new JsonObject();
		json.addProperty("code", code);
		json.addProperty("msg", msg);
		callback.responseData(result, json.toString());
	}
}
