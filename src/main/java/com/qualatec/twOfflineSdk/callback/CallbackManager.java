/*
 * Holds one static callback per SDK event and delivers each result by building the matching bean,
 * serializing it with Gson and passing the event number with the JSON to that callback. A setter
 * replaces the previous callback, so the last registration wins. Every on*CallBack method logs the
 * result first and, when nothing is registered, stops there with a warning. TwOfflineSDKImpl reads
 * the stored callbacks through the getters when it forwards work to TwOfflineSdkImpl.
 */
package com.qualatec.twOfflineSdk.callback;

import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

/**
 * 保存每种事件的回调（每种一个），并把结果转成 JSON 交给它。
 * 事件号：1 初始化，2 登录，3 支付，4 退出。没有回调时什么都不做。
 */
public class CallbackManager {

	/**
	 * These are the eventCode values passed to onResponse, and they match the numbering documented
	 * on TwOfflineCallback.
	 */
	private static final int EVENT_INIT = 1;
	private static final int EVENT_LOGIN = 2;
	private static final int EVENT_PAY = 3;
	private static final int EVENT_EXIT = 4;

	/**
	 * Each slot holds at most one callback; while it is null, results for that event are only
	 * logged.
	 */
	private static TwOfflineCallback initCallBack;
	private static TwOfflineCallback loginCallBack;
	private static TwOfflineCallback payCallBack;
	private static TwOfflineCallback exitCallBack;

	public static void setInitCallBack(TwOfflineCallback callback) {
		initCallBack = callback;
	}

	public static TwOfflineCallback getInitCallBack() {
		return initCallBack;
	}

	public static void setLoginCallBack(TwOfflineCallback callback) {
		loginCallBack = callback;
	}

	public static TwOfflineCallback getLoginCallBack() {
		return loginCallBack;
	}

	public static void setPayCallBack(TwOfflineCallback callback) {
		payCallBack = callback;
	}

	public static TwOfflineCallback getPayCallBack() {
		return payCallBack;
	}

	public static void setExitCallBack(TwOfflineCallback callback) {
		exitCallBack = callback;
	}

	public static TwOfflineCallback getExitCallBack() {
		return exitCallBack;
	}

	/**
	 * Only code reaches the callback, because msg is logged but not put in the JSON; for example,
	 * code 4000 yields {"code":4000}.
	 */
	public static void onInitCallBack(int code, String msg) {
		LogUtils.i("初始化结果 code:" + code + " msg:" + msg);
		if (initCallBack == null) {
			LogUtils.w("没有初始化回调");
			return;
		}
		InitResultBean bean = new InitResultBean();
		bean.code = code;
		initCallBack.onResponse(EVENT_INIT, Tools.ToJson(bean));
	}

	public static void onLoginCallBack(int code, String userId, String token, String msg) {
		LogUtils.i("登录结果 code:" + code + " msg:" + msg);
		if (loginCallBack == null) {
			LogUtils.w("没有登录回调");
			return;
		}
		LoginResultBean bean = new LoginResultBean();
		bean.code = code;
		bean.userId = userId;
		bean.token = token;
		bean.msg = msg;
		loginCallBack.onResponse(EVENT_LOGIN, Tools.ToJson(bean));
	}

	/**
	 * Gson drops null arguments by default, so a failed payment without tradeId or price yields
	 * JSON with only code, msg and orderId.
	 */
	public static void onPayCallBack(int code, String msg, String orderId, String tradeId, String price) {
		LogUtils.i("支付结果 code:" + code + " msg:" + msg + " orderId:" + orderId);
		if (payCallBack == null) {
			LogUtils.w("没有支付回调");
			return;
		}
		PayResultBean bean = new PayResultBean();
		bean.code = code;
		bean.msg = msg;
		bean.orderId = orderId;
		bean.tradeId = tradeId;
		bean.price = price;
		payCallBack.onResponse(EVENT_PAY, Tools.ToJson(bean));
	}

	/**
	 * As with init, the JSON carries only the code; for example, 5001 yields {"code":5001}.
	 */
	public static void onExitCallBack(int code) {
		LogUtils.i("退出结果 code:" + code);
		if (exitCallBack == null) {
			LogUtils.w("没有退出回调");
			return;
		}
		ExitResultBean bean = new ExitResultBean();
		bean.code = code;
		exitCallBack.onResponse(EVENT_EXIT, Tools.ToJson(bean));
	}
}
