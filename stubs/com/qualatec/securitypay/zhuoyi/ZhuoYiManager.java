// Stand-in for the ZhuoYi channel SDK binding: init reports ready, pay answers unpaid (1000) through the handler.
package com.qualatec.securitypay.zhuoyi;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;

public class ZhuoYiManager {

	public static boolean initZY(Activity activity) {
		return true;
	}

	public static void zyPay(Activity activity, String goodsName, String orderNumber, int amount, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "卓易支付未完成");
	}
}
