// Stand-in for the Alipay channel SDK binding: pay answers unpaid (1000) through the handler, unless a test has
// called setPaidForTest(true); then it answers paid (9999).
package com.qualatec.securitypay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;

public class AliPayer {
	private static volatile boolean paid = false;

	/** Only tests call this: true makes pay answer paid. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public void pay(String payInfo, Activity activity, Handler handler) {
		if (paid) {
			RequestHelper.sendMessage(handler, 9999, null);
		} else {
			RequestHelper.sendMessage(handler, 1000, "支付宝支付未完成");
		}
	}
}
