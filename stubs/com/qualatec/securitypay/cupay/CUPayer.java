// Stand-in for the China Unicom channel SDK binding: pay answers unpaid (1000) through the handler.
package com.qualatec.securitypay.cupay;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;

public class CUPayer {

	public void pay(String payInfo, Activity activity, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "联通支付未完成");
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
