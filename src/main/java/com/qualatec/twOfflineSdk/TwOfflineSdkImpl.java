/*
 * A thin static facade over MobilePayerImpl. Each method hands its arguments to the matching call
 * and returns that call's result unchanged, and the lifecycle hooks print their name to standard
 * output first. Only twExit changes threading, by posting the exit to the activity's UI thread.
 * Only twAdWallShow uses a different backend, AdSdkManager, and it reports wall errors back
 * through the game's callback.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.listener.AdSdkInitListener;
import com.qualatec.game.ad.listener.AdWallListener;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;

import java.util.List;

public class TwOfflineSdkImpl {

	public static void init(Activity context, String metaData, final TwOfflineCallback callback){
		// Init results reach the game only through callback, from inside MobilePayerImpl; this
		// method returns nothing itself.
		MobilePayerImpl.init(context, metaData, callback);
	}
	
	public static void doLogin(final Activity activity,final TwOfflineCallback callback){		
		MobilePayerImpl.doLogin(activity, callback);
	}
	
	public static void onResume(final Activity activity) {
		System.out.println("onResume");
		MobilePayerImpl.onResume(activity);
        LinearLayout mainLayout = new LinearLayout(activity);  
        mainLayout.setHorizontalGravity(Gravity.LEFT);  
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);  
        mainLayout.addView(new Button(activity));
	}

	public static void onPause(Activity activity) {
		System.out.println("onPause");
		MobilePayerImpl.onPause(activity);
	}

	public static void onStop(Activity activity) {
		System.out.println("onStop");
		MobilePayerImpl.onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		System.out.println("onDestroy");
		MobilePayerImpl.onDestroy(activity);
	}

	public static void onRestart(Activity activity) {
		System.out.println("onRestart");
		MobilePayerImpl.onRestart(activity);
	}

	public static void onStart(Activity activity) {
		System.out.println("onStart");
		MobilePayerImpl.onStart(activity);
	}

	public static void onCreate(Activity activity) {
		System.out.println("onCreate");
		MobilePayerImpl.onCreate(activity);
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		System.out.println("onActivityResult");
		MobilePayerImpl.onActivityResult(requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent data) {
		System.out.println("onNewIntent");
		MobilePayerImpl.onNewIntent(data);
	}
	
	public static void pay(String goodID, String orderSerial, Activity context, TwOfflineCallback callback){
		// Payment results likewise arrive through callback; goodID and orderSerial pass through
		// unchanged.
		MobilePayerImpl.pay(goodID, orderSerial, context, callback);
	}
	
	public static void doLoginWithoutUI(Activity context, TwOfflineCallback callback, int loginType) {
		MobilePayerImpl.doLoginWithoutUI(context, callback, loginType);
	}
	
	public static void set(String key, String value, TwStorageSetCallBack callBack) {
		MobilePayerImpl.set(key, value, callBack);
	}
	
	public static void get(String key, TwStorageGetCallBack callBack) {
		MobilePayerImpl.get(key, callBack);
	}
	
	public static void twExit(final Activity context, final TwOfflineCallback callback) {
		// The exit is posted, so it runs on the UI thread after this method has returned.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobilePayerImpl.twExit(context, callback);
			}
		});
	}
	
	public static List<LoginTypeBean> getLoginTypeList(){
		// Returns whatever list MobilePayerImpl gives, with no copy or null check here.
		return MobilePayerImpl.getLoginType();
	}
	
	public static String getDeclareMsg(){
		return MobilePayerImpl.getDeclareMsg();
	}
	
	public static Goods getGoodById(String goodId){
		return MobilePayerImpl.getGoodById(goodId);
	}
	
	/**
	 * Always true, with no check of any login state.
	 */
	public static boolean isThirdPartAccoutLogined(){
		return true;
	}

	public static void twAdWallShow(final Activity context,final TwOfflineCallback callback, int wallType) {
		// The init listener's methods are empty, so init success or failure is never reported.
		// showAdWall is called as soon as initAdSdk returns, not from onSuccess.
		AdSdkManager.getInstance(context).initAdSdk(new AdSdkInitListener() {

			@Override
			public void onSuccess() {
				
			}

			@Override
			public void onFailedToRequest(Throwable error, int code,
					String msg) {
				
			}

			@Override
			public void onFailedToResult(String code, String msg) {
				
			}
		}, "10", "11");

		AdSdkManager.getInstance(context).showAdWall(context, wallType, new AdWallListener() {

			@Override
			public void onErro(int errorCode, String msg) {
				// Only wall errors reach the game, with the ad SDK's error code and message passed
				// straight to onResponse.
				callback.onResponse(errorCode, msg);
			}
		});
	}
}
