/*
 * Receives the result of TwOfflineSDKImpl.get for a key, either as a value or as an error code.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 服务端存储（get）回调
 */
public interface TwStorageGetCallBack {

	void onSuccess(String key, String value);

	void onError(String key, int code);
}
