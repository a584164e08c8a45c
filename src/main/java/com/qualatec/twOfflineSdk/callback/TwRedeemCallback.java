/*
 * redeemCode reports success with the server's content, or an error code with a message.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 兑换码回调
 */
public interface TwRedeemCallback {

	void onSuccess(String redeemCode, String content);

	void onError(int code, String msg);
}
