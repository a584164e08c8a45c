// Stand-in for the Heepay (WeChat pay) channel SDK binding: pay answers unpaid (1000) through the handler.
package com.qualatec.securitypay.wx;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;

public class HeePayManager {
	private static HeePayManager instance;

	public static synchronized HeePayManager getInstance() {
		if (instance == null) {
			instance = new HeePayManager();
		}
		return instance;
	}

	public void doHeePay(String appId, String goodsCode, String userId, String userName, String goodsVersion,
			String sdkVersion, String orderNumber, Activity activity, Handler handler, String amount) {
		RequestHelper.sendMessage(handler, 1000, "微信支付未完成");
	}
}
