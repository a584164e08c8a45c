// Stand-in for the Xiaomi game channel SDK binding: sign-in fails (3001), pay answers unpaid (1000) through the handler.
package com.qualatec.securitypay.third;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

public class MiManager {

	public static void doMiLogin(Activity activity, TwOfflineCallback callback) {
		LoginResultBean bean = new LoginResultBean();
		bean.code = 3001;
		bean.msg = "小米账号登录失败";
		callback.onResponse(2, Tools.ToJson(bean));
	}

	public static void doMiPay(Activity activity, String orderNumber, String payInfo, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "小米支付未完成");
	}
}
