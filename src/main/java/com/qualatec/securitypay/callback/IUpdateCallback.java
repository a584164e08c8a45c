/*
 * Single-method callback reporting whether an update check found an update.
 */
package com.qualatec.securitypay.callback;

/**
 * 检查更新的回调
 */
public interface IUpdateCallback {
	void onUpdateResult(boolean hasUpdate);
}
