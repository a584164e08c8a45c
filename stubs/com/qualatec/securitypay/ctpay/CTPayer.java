// Stand-in for the China Telecom channel SDK binding: init reports ready, pay answers unpaid (1000) through the
// handler, exit answers quit (5000) as its own exit does, more games opens nothing.
package com.qualatec.securitypay.ctpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

public class CTPayer {

	public static boolean init(Activity activity) {
		return true;
	}

	public void pay(String payInfo, Activity activity, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "电信支付未完成");
	}

	public static void ctccExit(Activity activity, TwOfflineCallback callback) {
		ExitResultBean bean = new ExitResultBean();
		bean.code = 5000;
		callback.onResponse(4, Tools.ToJson(bean));
	}

	public static void ctccViewMoreGames(Context context) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
