/*
 * Adapts the BaseProxy hooks into the SDK's public operations: each instance method forwards to
 * the static TwOfflineSdkImpl and passes the callback that CallbackManager holds for that event.
 * Subclasses supply carrierPay and the lifecycle hooks, and SDKConfig creates a
 * MobileMarketManager as the instance. Storage and redeem are static; redeem sends the configured
 * application id and the code to the server through HttpAsyncTask and maps the answer onto
 * TwRedeemCallback.
 */
package com.qualatec.twOfflineSdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.twOfflineSdk.BaseProxy;
import com.qualatec.twOfflineSdk.TwOfflineSdkImpl;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.ReturnModel;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * TwOfflineSDK 使用的实现：各项业务经 TwOfflineSdkImpl 交给 MobilePayerImpl，
 * 结果交给 CallbackManager 保存的该事件的回调；运营商的钩子由子类实现。
 */
public abstract class TwOfflineSDKImpl extends BaseProxy {

	/**
	 * 运营商计费
	 */
	public abstract void carrierPay(PayWay payWay, String orderNumber, Activity activity);

	/**
	 * 初始化：走 TwOfflineSdkImpl 的初始化，再执行运营商的初始化
	 */
	public void doInit(Activity activity, String appId, TwOfflineCallback callback) {
		// The shared init is called first and the carrier's init hook second, so an override of
		// init runs only after TwOfflineSdkImpl.init has returned.
		TwOfflineSdkImpl.init(activity, appId, CallbackManager.getInitCallBack());
		init(activity, appId);
	}

	public void loginQualatec(Activity activity) {
		TwOfflineSdkImpl.doLogin(activity, CallbackManager.getLoginCallBack());
	}

	public void doPay(String payCode, String orderNumber, Activity activity) {
		TwOfflineSdkImpl.pay(payCode, orderNumber, activity, CallbackManager.getPayCallBack());
	}

	public void exit(Activity activity) {
		TwOfflineSdkImpl.twExit(activity, CallbackManager.getExitCallBack());
	}

	public String getDeclareMsg(Context context) {
		return TwOfflineSdkImpl.getDeclareMsg();
	}

	public void doLoginWithoutUI(Activity activity, TwOfflineCallback callback, int loginType) {
		TwOfflineSdkImpl.doLoginWithoutUI(activity, CallbackManager.getLoginCallBack(), loginType);
	}

	public List<LoginTypeBean> getLoginTypeList() {
		return TwOfflineSdkImpl.getLoginTypeList();
	}

	public static void set(String key, String value, TwStorageSetCallBack callBack) {
		TwOfflineSdkImpl.set(key, value, callBack);
	}

	public static void get(String key, TwStorageGetCallBack callBack) {
		TwOfflineSdkImpl.get(key, callBack);
	}

	/**
	 * 兑换码：发给服务端，"0000" 时回调 onSuccess（内容为兑换所得）；
	 * 空兑换码 1002，服务端拒绝 1001，没有应答 1005。
	 */
	public static void redeemCode(final String redeemCode, final TwRedeemCallback callback) {
		// A null or whitespace-only code is refused before any request. callback must be non-null,
		// because it is called directly on every path.
		if (redeemCode == null || redeemCode.trim().equals("")) {
			callback.onError(1002, "redeem code can not be null value");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// appId is read from the loaded pay config, so a config must already be loaded when
		// redeeming.
		map.put("appId", PaySettings.getInstance().getTwPayConfig().getApplicationId());
		map.put("code", redeemCode);
		new HttpAsyncTask(new TwCallback() {
			@Override
			public void responseData(String response) {
				// A null response is treated as no answer from the server.
				if (response == null) {
					callback.onError(1005, "no answer from server");
					return;
				}
				ReturnModel returnModel = new Gson().fromJson(response, ReturnModel.class);
				// Any code other than "0000" counts as a refusal, and the server's content is
				// passed on as the error message.
				if (returnModel.getCode().equals("0000")) {
					callback.onSuccess(redeemCode, returnModel.getContent());
				} else {
					callback.onError(1001, returnModel.getContent());
				}
			}
		}, map).execute(HttpAsyncTask.OP_REDEEM);
	}
}
