// Stand-in for the Qualatec ad SDK: the listener that AdSdkManager.initAdSdk answers.
package com.qualatec.game.ad.listener;

public interface AdSdkInitListener {
	void onSuccess();

	void onFailedToRequest(Throwable error, int code, String msg);

	void onFailedToResult(String code, String msg);
}
