// Stand-in for the TW online (360) SDK: the callback that TwOnlineSDK answers through.
// result: 1 init, 2 login, 3 pay, 4 exit; message: JSON {"code": ..., "msg": ...}.
package com.tw.OnLinePaySdk.callback;

public interface TWCallback {
	void responseData(int result, String message);
}
