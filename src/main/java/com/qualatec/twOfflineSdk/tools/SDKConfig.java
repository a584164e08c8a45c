/*
 * Builds a new MobileMarketManager on every call and, when the context's application context is an
 * Application, runs launch on it before returning it; a null context skips launch.
 */
package com.qualatec.twOfflineSdk.tools;

import android.app.Application;
import android.content.Context;

import com.qualatec.twOfflineSdk.carrier.mobileMarket.MobileMarketManager;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;

public class SDKConfig {

	/**
	 * 创建运营商实现（移动MM），有 Application 时先执行它的 launch
	 */
	public static TwOfflineSDKImpl getTwOfflineSDKInstance(Context context) {
		TwOfflineSDKImpl sdkImpl = new MobileMarketManager();
		Context appContext = context == null ? null : context.getApplicationContext();
		if (appContext instanceof Application) {
			sdkImpl.launch((Application) appContext);
		}
		return sdkImpl;
	}
}
