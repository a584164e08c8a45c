/*
 * Defines the lifecycle and payment hooks that every payment implementation must supply; the host
 * forwards its activity's lifecycle events, new intents and activity results to it. SDKConfig
 * calls launch when it creates the instance from an Application, and TwOfflineSDKImpl.doInit calls
 * init after the shared SDK init.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.PayWay;

/**
 * 各支付实现（运营商、渠道代理）共有的钩子。
 * launch 和 init 默认什么都不做，子类按需覆盖（可以调用 super）。
 */
public abstract class BaseProxy {

	public void launch(Application application) {
	}

	public void init(Activity activity, String appId) {
	}

	public abstract void onCreate(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * 渠道支付
	 */
	public abstract void channelPay(PayWay payWay, String orderNumber, Activity activity);
}
