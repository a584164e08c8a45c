// Stand-in for the TW online (360) SDK: the callback for account events that initSDK takes.
package com.tw.OnLinePaySdk.callback;

public interface ChannelSpecialCallback {
	void switchAccount(int data, String msg);

	void otherHandler(int data, String msg);

	void logoutAccount(int data, String msg);
}
