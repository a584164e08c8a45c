/*
 * Receives the result of TwOfflineSDKImpl.set: success, a conflicting server value, or an error
 * code.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 服务端存储（set）回调
 */
public interface TwStorageSetCallBack {

	void onSuccess(String key);

	/**
	 * 服务端已存有不同的值
	 */
	void onConflict(String key, String value, String serverValue);

	void onError(String key, int code);
}
