// Stand-in for the Baidu channel SDK binding: init reports ready, pay answers unpaid (1000) through the handler,
// exit answers quit (5000) as Baidu's own exit does; the lifecycle calls have nothing to do.
package com.qualatec.securitypay.bdpx;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

public class BaiduPayer {

	public static void init(Activity activity, BaiDuSdkCallBack callBack) {
		callBack.Init(Boolean.TRUE);
	}

	public static void BaiDuPay(String goodsId, String money, String goodsName, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "百度支付未完成");
	}

	public static void baiduExit(Activity activity, TwOfflineCallback callback) {
		ExitResultBean bean = new ExitResultBean();
		bean.code = 5000;
		callback.onResponse(4, Tools.ToJson(bean));
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopSuspenstionService(Context context) {
	}
}
