// Stand-in for the 360 (Qihoo) channel SDK binding: sign-in fails (3001), pay answers unpaid (1000) through the handler.
package com.qualatec.securitypay.qihu;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

public class QihuManager {

	public static void doOnlineSdkLogin(Activity activity, TwOfflineCallback callback) {
		LoginResultBean bean = new LoginResultBean();
		bean.code = 3001;
		bean.msg = "360账号登录失败";
		callback.onResponse(2, Tools.ToJson(bean));
	}

	public static void doOnlinePay(Activity activity, String goodsCode, String orderNumber, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "360支付未完成");
	}
}
