/*
 * Maps TwCallback onto one boolean: onSucceed gives onResult(true) and onFailed gives
 * onResult(false), dropping the response, exception and any cancel.
 */
package com.qualatec.securitypay;

import com.qualatec.securitypay.common.TwCallback;

/**
 * MM 计费初始化的回调：MM 报告初始化结束时 onResult(true)，失败时 onResult(false)
 */
public abstract class MMInitResult extends TwCallback {

	public abstract void onResult(boolean success);

	@Override
	public void onSucceed(Object response) {
		onResult(true);
	}

	@Override
	public void onFailed(Exception e, String message) {
		onResult(false);
	}
}
