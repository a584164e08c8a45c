// Stand-in for the UC (9game) channel SDK binding: init reports ready, pay answers unpaid (1000) through the
// handler, exit answers quit (5000) as UC's own exit does; the lifecycle calls have nothing to do.
package com.qualatec.securitypay.uc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

public class UcManager {

	public static boolean init(Context context, String appId, String appKey) {
		return true;
	}

	public static void pay(Activity activity, String orderNumber, String appName, String goodsName, String money,
			String payCode, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "UC支付未完成");
	}

	public static void ucExit(Activity activity, ExitResultBean bean, TwOfflineCallback callback) {
		bean.code = 5000;
		callback.onResponse(4, Tools.ToJson(bean));
	}

	public static void onStart(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onNewIntent(Activity activity) {
	}
}
