/*
 * Static entry point for games. init picks an implementation through SDKConfig and keeps it in
 * twOfflineSDK, and every later call forwards to it. Each API first stores the caller's callback
 * in CallbackManager, so results reported later reach the game. When no implementation is held,
 * the call instead reports a fixed failure: init 4001, login 3001, pay 1000, exit 5000. init, pay
 * and exit run on the activity's UI thread, while login and the lifecycle hooks run on the calling
 * thread.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.SDKConfig;

import java.util.List;

public class TwOfflineSDK {

	/**
	 * Null until init succeeds; every static method shares it, and a second init replaces it.
	 */
	static TwOfflineSDKImpl twOfflineSDK;

	/**
	 * 初始化
	 */
	public static void init(final Activity context, final String appId,
			final TwOfflineCallback callback) {
		// Stored first so that both 4001 failure paths below can report through it.
		CallbackManager.setInitCallBack(callback);
		QualatecPayConfig.setGameContext(context);
		try {
			// A thrown exception and a null result end the same way, in a 4001 report with an
			// empty message.
			twOfflineSDK = SDKConfig.getTwOfflineSDKInstance(context);
		} catch (Exception e) {
			LogUtils.w("初始化失败：" + e.getMessage());
			CallbackManager.onInitCallBack(4001, "");
			return;
		}
		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.doInit(context, appId, callback);
				}
			});
		} else {
			CallbackManager.onInitCallBack(4001, "");
		}
	}

	/**
	 * 登陆
	 */
	public static void login(Activity context, TwOfflineCallback loginCallback) {
		CallbackManager.setLoginCallBack(loginCallback);
		if (twOfflineSDK != null) {
			twOfflineSDK.loginQualatec(context);
		} else {
			CallbackManager.onLoginCallBack(3001, "", "", "");
		}
	}

	/**
	 * 进行支付
	 */
	public static void pay(final String payCode, final String orderNumber,
			final Activity context, final TwOfflineCallback callback) {
		CallbackManager.setPayCallBack(callback);
		LogUtils.i("支付开始 payCode：" + payCode + " orderNumber:" + orderNumber);
		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.doPay(payCode, orderNumber, context);
				}
			});
		} else {
			// Reached when init never succeeded; the price is empty because no goods were looked
			// up.
			CallbackManager.onPayCallBack(1000, "参数错误", orderNumber,
					orderNumber, "");
		}
	}

	/**
	 * 进行支付，并记录 gameBak
	 */
	public static void pay(final String payCode,final String orderNumber,final String gameBak,final Activity context,final TwOfflineCallback callback){
		CallbackManager.setPayCallBack(callback);
		LogUtils.i("支付开始 payCode：" + payCode+" orderNumber:"+orderNumber+" gameBak:"+gameBak);
		// Stored before the null check, so the value is kept even when the payment is rejected
		// with 1000.
		QualatecPayConfig.setGameBak(gameBak);
		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.doPay(payCode, orderNumber, context);
				}
			});
		} else {
			CallbackManager.onPayCallBack(1000, "参数错误", orderNumber,
					orderNumber, "");
		}
	}
	
	public static void destory(final Activity context,
			TwOfflineCallback callback) {
		CallbackManager.setExitCallBack(callback);
		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.exit(context);
				}
			});
		} else {
			// With no implementation the exit callback still fires, with code 5000.
			CallbackManager.onExitCallBack(5000);
		}
	}

	public static void onResume(Activity context) {
		// Before a successful init twOfflineSDK is null; the resulting exception is caught and
		// logged, so lifecycle hooks never throw from here, whatever the init state.
		try {
			twOfflineSDK.onResume(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onPause(Activity context) {
		try {
			twOfflineSDK.onPause(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onStop(Activity context) {
		try {
			twOfflineSDK.onStop(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onDestroy(Activity context) {
		try {
			twOfflineSDK.onDestroy(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onRestart(Activity context) {
		try {
			twOfflineSDK.onRestart(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onStart(Activity context) {
		try {
			twOfflineSDK.onStart(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onCreate(Activity context) {
		try {
			twOfflineSDK.onCreate(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		try {
			twOfflineSDK.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onNewIntent(Intent intent) {
		try {
			twOfflineSDK.onNewIntent(intent);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	/**
	 * 获取游戏的声明
	 */
	public static String getDeclareMsg() {
		if(twOfflineSDK != null){
			// Uses the context stored by init rather than one from the caller; with no
			// implementation the message is an empty string.
			return twOfflineSDK.getDeclareMsg(QualatecPayConfig.getGameContext());
		}else{
			return "";
		}	
	}

	public static Goods getGoodsById(String goodId) {
		Goods goods = null;
		try {
			// Goods come straight from the pay configuration and not through twOfflineSDK; any
			// exception is logged and null is returned.
			goods = QualatecPayConfig.getPayGood(goodId);
		} catch (Exception exception) {
			LogUtils.w("TwOfflineSDK", "do getGoodsById catched exception "
					+ (exception == null ?"":exception.getMessage()));
		}
		return goods;
	}

	/**
	 * 停留在当前界面，不跳转到登录界面
	 * 
	 * @param loginCallback
	 *            当前方法的回调，在回调方法里获取用户登陆成功后的信息
	 * @param loginType
	 *            登录类型
	 */
	public static void loginWithoutUI(Activity context,
			TwOfflineCallback loginCallback, int loginType) {
		CallbackManager.setLoginCallBack(loginCallback);
		if (twOfflineSDK != null) {
			// The callback is both stored in CallbackManager and passed on, so the implementation
			// can answer through either path.
			twOfflineSDK.doLoginWithoutUI(context, loginCallback, loginType);
		} else {
			LogUtils.w("loginWithoutUI failed");
			CallbackManager.onLoginCallBack(3001, "", "", "");
		}
	}

	/**
	 * 获取游戏支持的登陆类型
	 */
	public static List<LoginTypeBean> getLoginTypeList() {
		if (twOfflineSDK != null) {
			return twOfflineSDK.getLoginTypeList();
		} else {
			LogUtils.w("getLoginTypeList return null");
			// Callers must handle null, which occurs only when init has not produced an
			// implementation.
			return null;
		}
	}

	public static void set(String key, String value, TwStorageSetCallBack setCallBack) {
		try {
			// Storage calls go to static methods and do not read twOfflineSDK; any exception is
			// reported to the callback as error 1005 for that key.
			TwOfflineSDKImpl.set(key, value, setCallBack);
		} catch (Exception exception) {
			LogUtils.e("TwOfflineSDK", "do set catched exception "
					+(exception == null ?"":exception.getMessage()));
			setCallBack.onError(key, 1005);
		}
	}
	
	public static void get(String keyName, TwStorageGetCallBack getCallBack) {
		try {
			TwOfflineSDKImpl.get(keyName, getCallBack);
		} catch (Exception exception) {
			LogUtils.e("TwOfflineSDK", "do get catched exception "
					+(exception == null ?"":exception.getMessage()));
			getCallBack.onError(keyName, 1005);
		}
	}
	
	public static void redeemCode(String redeemCode, TwRedeemCallback twRedeemCallback) {
		try {
			TwOfflineSDKImpl.redeemCode(redeemCode, twRedeemCallback);
		} catch (Exception exception) {
			LogUtils.e("TwOfflineSDK", "do redeemCode catched exception "
					+(exception == null ?"":exception.getMessage()));
			// A failed redeem call reports code 10061 with the message "Unknown".
			twRedeemCallback.onError(10061, "Unknown");
		}
	}
}
