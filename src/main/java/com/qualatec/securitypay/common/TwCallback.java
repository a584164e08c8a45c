/*
 * Base class with four empty hooks; subclasses override only the outcomes they handle.
 */
package com.qualatec.securitypay.common;

/**
 * 网络请求等异步操作的回调，各方法默认不做任何事，调用方按需覆盖
 */
public class TwCallback {

	public void responseData(String response) {
	}

	public void onCancel(String message) {
	}

	public void onFailed(Exception e, String message) {
	}

	public void onSucceed(Object response) {
	}
}
