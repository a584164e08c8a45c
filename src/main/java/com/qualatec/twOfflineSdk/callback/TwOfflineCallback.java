/*
 * A single-method interface, so a lambda can implement it.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * SDK 结果回调。eventCode：1 初始化，2 登录，3 支付，4 退出；result 为对应结果 bean 的 JSON。
 */
public interface TwOfflineCallback {

	void onResponse(int eventCode, String result);
}
