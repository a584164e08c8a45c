/*
 * Starts and drives an in-app purchase through a payment SDK that is reached only by reflection,
 * and turns the SDK's result codes into numbered messages on a caller's Handler. `init` registers
 * app credentials and a proxy listener that forwards the init-finished event to a `TwCallback`.
 * `pay` reads appid, appkey and paycode from JSON and resolves the SDK's result-code constants
 * once. It then builds a new proxy listener and either orders at once or initialises the SDK
 * first, ordering when init finishes. Billing results come back through that proxy into
 * `onBillingFinish`. The static fields hold the SDK instance, the listener and the cached codes
 * shared by these calls.
 */
package com.qualatec.securitypay.mmpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPayer  {	
	private static final String TAG="MobliePayerImpl";
	/**
	 * Shared by `init` and `pay`; each `pay` call overwrites these with the values from its own
	 * JSON, so the last payment's credentials are what a later SDK init would use.
	 */
	static String appid = null;
	static String appkey = null;
	static String paycode = null;
	/**
	 * Set only by `pay`; `onBillingFinish` calls `getReason` on it, so reason lookups have an SDK
	 * receiver only after `pay` has run at least once.
	 */
	static Object mPurchase = null;
	private static Object initPurchase=null;	
	/**
	 * Holds the most recent proxy listener; `pay` replaces the one `init` created, so later SDK
	 * callbacks reach the `pay` handler, not the init callback.
	 */
	static Object mListener = null;


	//计费结果码
	private static int ORDER_OK = -1;
	private static int ORDER_OK_TIMEOUT = -1;
	private static int BILL_CANCEL_FAIL = -1;
	private static int BILL_NOORDER = -1;
	private static int BILL_PAYCODE_ERR = -1;
	private static int BILL_PAYCODE_NULL = -1;
	private static int BILL_INVALID_SIGN = -1;
	private static int BILL_SMS_ERR = -1;
	private static int AUTH_OK = -1;
	private static int BILL_ORDER_OK = -1;
	
	/**
	 * Returns true only if every reflective step succeeds; credentials are stored in the shared
	 * static fields before any SDK call, so they stay set even when the SDK classes cannot be
	 * found.
	 */
	public static boolean init(Context context,String appid,String appKey,TwCallback smsCallback) {
		boolean flag = true;
		try {
			Log.i(TAG, "initialize MM SDK begin.");
			MMPayer.appid = appid;
			MMPayer.appkey = appKey;
			Class<?> purchaseClass = Class.forName("mm.purchasesdk.Purchase");
			Log.i(TAG, "initialize MM OK.");
			Class<?> listenerClass = Class.forName("mm.purchasesdk.OnPurchaseListener");
			Log.i(TAG, "initialize OnSMSPurchaseListener OK.");
			
			// 初始化回调，交给调用方的回调处理
			mListener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[] { listenerClass }, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					if ("onInitFinish".equals(method.getName()) && smsCallback != null) {
						smsCallback.onSucceed(args != null && args.length > 0 ? args[0] : null);
					}
					return null;
				}
			});
			if (purchaseClass != null) {
				Log.e(TAG, MMPayer.appid);
				Method getInstance = purchaseClass.getMethod("getInstance");
				Method setAppInfo = purchaseClass.getMethod("setAppInfo", String.class,
						String.class);
				initPurchase = getInstance.invoke(null);
				setAppInfo.invoke(initPurchase, MMPayer.appid, MMPayer.appkey);
				// `setAppInfo` runs on the same `getInstance` object before `init`, so the SDK
				// holds the credentials when it starts initialising with the proxy listener.
				Method mmInit = purchaseClass.getMethod("init", Context.class, listenerClass);
				mmInit.invoke(initPurchase, context, mListener);
				Log.e(TAG, "calling mmInit.");
			} else {
				Log.e(TAG, "mm is null ");
			}
		} catch (Exception e) {
			Log.e(TAG, "mm has error");
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Calls the static `install(Application)` of the helper class by reflection; any failure,
	 * including the class being absent, is only logged, and the caller gets no result.
	 */
	public static void mmStart(Application application){
		try {
			Class<?> clazz = Class.forName("com.secneo.mmb.Helper");
			Method methodInstall = clazz.getMethod("install", Application.class);
			methodInstall.invoke(clazz, application);
			Log.w("TwApplication", "load mmbilling succeed");
		} catch (Exception e) {
			Log.w("TwApplication", "load mmbilling failed");
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps an SDK result code to a Handler message: success-type codes give 9999, cancel gives
	 * 2000, and no-order, bad paycode and empty paycode give 1009, 1010 and 1011 with the SDK's
	 * reason text. Any other code gives 1000 with that text.
	 */
	public void onBillingFinish(Handler handler,Method getReason,int code, HashMap arg1) {
		System.out.println("code      :" + code);
		try {// 计费完成后，游戏需更新游戏内玩家的状态
			// Branches are tested in order, so if two cached constants share a value the first
			// matching branch wins; for example a code equal to both ORDER_OK and BILL_CANCEL_FAIL
			// reports 9999.
			if (ORDER_OK == code || ORDER_OK_TIMEOUT == code || BILL_ORDER_OK == code|| AUTH_OK == code) {
				RequestHelper.sendMessage(handler, 9999,null);
			} else if (BILL_CANCEL_FAIL ==code) {
				RequestHelper.sendMessage(handler, 2000,null);
			} else if (BILL_NOORDER ==code) {
				// The SDK's `getReason` takes the code as a string, so 401 is passed as "401" and
				// its returned text becomes the message payload.
				String desc = (String)getReason.invoke(mPurchase,""+code);
				RequestHelper.sendMessage(handler, 1009,desc);
			} else if (BILL_PAYCODE_ERR ==code) {
				String desc = (String)getReason.invoke(mPurchase,""+code);
				RequestHelper.sendMessage(handler, 1010,desc);
			} else if (BILL_PAYCODE_NULL ==code) {
				String desc = (String)getReason.invoke(mPurchase,""+code);
				RequestHelper.sendMessage(handler, 1011,desc);
			} else {
				String desc = (String)getReason.invoke(mPurchase,""+code);
				RequestHelper.sendMessage(handler, 1000, desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1000, e.getMessage());
		}
	}


/*
 *计费接口  
 */
	public void pay(String plainPayInfo,final Activity activity, final Handler handler) {
	

		// When any argument is null the method returns without sending anything, so no Handler
		// message is ever produced for that call.
		if (plainPayInfo != null && activity != null && handler != null) {
			JSONObject json;
			try {
				json = new JSONObject(plainPayInfo);
				appid=json.getString("appid");
				appkey=json.getString("appkey");
				paycode = json.getString("paycode");				
				System.out.println("paycode is "+paycode);
			} catch (JSONException e) {
				RequestHelper.sendMessage(handler, 1014,Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
				return;
			}
		} else {
			return;
		}
		
		try {
			Class<?> purchaseClass = Class.forName("mm.purchasesdk.Purchase");
			Class<?> listenerClass = Class.forName("mm.purchasesdk.OnPurchaseListener");
			Class<?> purchaseCodeClass = Class.forName("mm.purchasesdk.core.PurchaseCode");
			Method getInstance = purchaseClass.getMethod("getInstance");
			final Method order = purchaseClass.getMethod("order", Context.class, String.class,int.class,String.class,boolean.class,listenerClass);
			Method setAppInfo = purchaseClass.getMethod("setAppInfo", String.class,String.class);
			Method mmInit = purchaseClass.getMethod("init", Context.class, listenerClass);
			final Method getReason = purchaseClass.getMethod("getReason", String.class);

			// 计费状态码
			if (-1 == ORDER_OK) {
				ORDER_OK = Integer.parseInt((String) purchaseCodeClass.getField("WEAK_ORDER_OK").get(null));
			}
			if (-1 == ORDER_OK_TIMEOUT) {
				ORDER_OK_TIMEOUT = Integer.parseInt((String) purchaseCodeClass.getField("WEAK_ORDER_OK_TIMEOUT").get(null));
			}
			if (-1 == BILL_CANCEL_FAIL) {
				BILL_CANCEL_FAIL = Integer.parseInt((String) purchaseCodeClass.getField("WEAK_BILL_CANCEL_FAIL").get(null));
			}
			if (-1 == BILL_NOORDER) {
				BILL_NOORDER = Integer.parseInt((String) purchaseCodeClass.getField("WEAK_BILL_NOORDER").get(null));
			}
			if (-1 == BILL_PAYCODE_ERR) {
				BILL_PAYCODE_ERR = Integer.parseInt((String) purchaseCodeClass.getField("WEAK_BILL_PAYCODE_ERR").get(null));
			}
			if (-1 == BILL_PAYCODE_NULL) {
				BILL_PAYCODE_NULL = Integer.parseInt((String) purchaseCodeClass.getField("WEAK_BILL_PAYCODE_NULL").get(null));
			}
			if (-1 == BILL_SMS_ERR) {
				BILL_SMS_ERR = Integer.parseInt((String) purchaseCodeClass.getField("WEAK_BILL_SMS_ERR").get(null));
			}
			if (-1 == AUTH_OK) {
				AUTH_OK = Integer.parseInt((String) purchaseCodeClass.getField("AUTH_OK").get(null));
			}
			if (-1 == BILL_ORDER_OK) {
				BILL_ORDER_OK = Integer.parseInt((String) purchaseCodeClass.getField("BILL_ORDER_OK").get(null));
			}
			//回调接口
			InvocationHandler listener = new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					if ("onInitFinish".equals(method.getName())) {
						// 初始化完成后发起订购
						order.invoke(mPurchase, activity, paycode, 1, "0", true, mListener);
					} else if ("onBillingFinish".equals(method.getName())) {
						// `String.valueOf` then `parseInt` accepts the code whether the SDK
						// delivers it as a boxed number or a string, for example Integer 102 or
						// "102" both give 102.
						onBillingFinish(handler, getReason, Integer.parseInt(String.valueOf(args[0])), (HashMap) args[1]);
					}
					return null;
				}
			};
			mListener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[] { listenerClass }, listener);	
			mPurchase = getInstance.invoke(null);
			// If the SDK was already initialised the order goes out directly. Otherwise
			// credentials are set and init is started, and the order is placed later from
			// `onInitFinish` in the listener above.
			if (PaySettings.getInstance().isMmInit())
			{
				order.invoke(mPurchase, activity, paycode , 1,"0", true, mListener);				
				
			}else{
				try
				{
					setAppInfo.invoke(mPurchase, appid, appkey);
					mmInit.invoke(mPurchase,activity, mListener);
				}catch(Exception e)
				{
					e.printStackTrace();
					RequestHelper.sendMessage(handler, 1000, "\ufffd\ufffd\ufffd\u6fee\ufffd\ufffd\ufffd\ufffd\u6fb6\u8fab\u89e6");
				}

			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1033,e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1033,e.getMessage());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1033,e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1033,e.getMessage());
		} catch (Exception e) {
			// Missing classes, methods or fields, bad arguments, and any other reflective failure
			// such as an exception thrown inside an SDK call all end the same way: message 1033
			// with the exception text.
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1033,e.getMessage());
		}
	}
}
