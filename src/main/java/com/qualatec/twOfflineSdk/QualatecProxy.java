/*
 * Routes a payment through the online game SDK. channelPay checks the network and logs the user in
 * once if needed. pay then opens the SDK's payment screen with an intent from getRechargeIntent
 * and turns its JSON reply into a status for CallbackManager.onPayCallBack. The statuses are 9999
 * for success, 2000 for cancel and 1000 for any failure, each sent with the order number twice and
 * the real price. init must run before channelPay so the SDK is set up; the lifecycle overrides do
 * nothing.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twOfflineSdk.tools.JsonStrTool;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Resource;
import com.tw.OnLinePaySdk.PayKey;
import com.tw.OnLinePaySdk.TwOnlineSDK;
import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道代理业务相关的操作入口。
 */
public class QualatecProxy extends BaseProxy {

	/**
	 * Set only after a login reply whose code is "01"; once true, later payments through this
	 * object skip the login step.
	 */
	private boolean isLogined;

	/**
	 * Passed to the SDK in init; all three handlers are empty, so switch-account and logout events
	 * never reset isLogined.
	 */
	private ChannelSpecialCallback channelSpecialCallback = new ChannelSpecialCallback() {

		@Override
		public void switchAccount(int data, String msg) {

		}

		@Override
		public void otherHandler(int data, String msg) {

		}

		@Override
		public void logoutAccount(int data, String msg) {

		}
	};

	@Override
	public void channelPay(final PayWay payWay, final String orderNumber,
			final Activity activity) {
		LogUtils.i("进行渠道支付");
		// With no network the order fails at once with status 1000; runOnUiThread lets the toast
		// show whatever thread calls this method.
		if (!DeviceUtil.haveInternet(activity)) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity,
							Resource.getString(activity, "tw_err_network"),
							Toast.LENGTH_SHORT).show();
				}
			});
			LogUtils.w("没有网络连接");
			CallbackManager.onPayCallBack(1000, "没有网络连接", orderNumber,
					orderNumber, payWay.getRealPrice());
		} else {
			if (!isLogined) {
				// Payment waits for the login reply: only a JSON "code" of "01" leads on to pay,
				// and any other code reports status 1000 and ends the order.
				TwOnlineSDK.loginSDK(activity, new TWCallback() {
					public void responseData(int result, String message) {
						LogUtils.i("网游初始化返回结果:" + message);
						HashMap<String, Object> map = JsonStrTool
								.toMap(message);
						String resultCode = (String) map.get("code");
						if (resultCode.equals("01")) {
							// 登录成功
							QualatecProxy.this.isLogined = true;
							QualatecProxy.this.pay(activity, payWay.getFeeCode(), orderNumber,
									payWay.getRealPrice());
						} else {
							LogUtils.w("网游账号登录失败");
							CallbackManager.onPayCallBack(1000, "网游账号登录失败",
									orderNumber, orderNumber,
									payWay.getRealPrice());
						}
					}
				});
			} else {
				pay(activity, payWay.getFeeCode(), orderNumber,
						payWay.getRealPrice());
			}
		}

	}

	/**
	 * 拨打支付界面，进行充值。
	 */
	private void pay(final Context context, String goodsCode,
			final String orderNumber, final String price) {
		LogUtils.i("goodsCode----" + goodsCode + "---orderNumber---"
				+ orderNumber);
		// Only replies with result 3 are handled; any other result fires no pay callback. The JSON
		// "code" is parsed as an int: 1 reports 9999, 5 reports 2000 and every other number
		// reports 1000, so {"code":"05"} parses to 5 and counts as a cancel.
		TwOnlineSDK.pay(context,
				getRechargeIntent(goodsCode, orderNumber, context),
				new TWCallback() {
					public void responseData(int result, String code) {
						if (result == 3) {
							try {
								JSONObject json = new JSONObject(code);
								System.out.println("message " + code);
								int tCode = Integer.parseInt(json
										.getString("code"));
								switch (tCode) {
								case 5: {
									// 支付取消
									LogUtils.i("支付取消");
									CallbackManager.onPayCallBack(2000, "支付取消",
											orderNumber, orderNumber, price);
									return;
								}
								case 1: {
									// 支付成功
									LogUtils.i("支付成功");
									CallbackManager.onPayCallBack(9999, "支付成功",
											orderNumber, orderNumber, price);
									return;
								}
								default: {
									// 支付失败
									LogUtils.i("支付失败");
									CallbackManager.onPayCallBack(1000, "支付失败",
											orderNumber, orderNumber, price);
									return;
								}
								}
							} catch (JSONException e) {
								// A reply that is not JSON, or has no "code", is reported as
								// failure 1000 rather than dropped.
								LogUtils.i("支付失败:" + e.getMessage());
								CallbackManager.onPayCallBack(1000, "支付失败",
										orderNumber, orderNumber, price);
								return;
							}
						}
					}
				});
	}

	/**
	 * 提供支付时用到的意图
	 */
	private Intent getRechargeIntent(String goodId, String orderSerial,
			Context context) {
		// The goods code and order serial travel under PayKey keys; the intent's component is the
		// calling context's own class.
		Bundle bundle = new Bundle();
		bundle.putString(PayKey.GoodId, goodId);
		bundle.putString(PayKey.OrderSerial, orderSerial);
		Intent intent = new Intent(context, context.getClass());
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void launch(Application app) {
		super.launch(app);
	}

	@Override
	public void init(Activity context, String metadata) {
		super.init(context, metadata);
		try {
			// Any exception from the SDK setup, including the class being absent, is caught and
			// printed, so init never throws; the init reply is only logged.
			TwOnlineSDK.initSDK(context, metadata,
					DeviceUtil.isLandScape(context), new TWCallback() {
						public void responseData(int result, String message) {
							LogUtils.i("网游初始化返回结果:" + message);
						}
					}, channelSpecialCallback);
			System.err.println("使用网游SDK初始化成功！----------");
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("没有发现类com.tw.OnLinePaySdk.TwOnlineSDK");
		}
	}

	@Override
	public void onCreate(Activity context) {

	}

	@Override
	public void onStart(Activity context) {

	}

	@Override
	public void onResume(Activity context) {

	}

	@Override
	public void onPause(Activity context) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onRestart(Activity context) {

	}

	@Override
	public void onDestroy(Activity context) {

	}

	@Override
	public void onStop(Activity context) {

	}
}
