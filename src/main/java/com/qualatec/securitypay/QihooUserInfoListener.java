/*
 * Subclasses supply only onGetQihooUserInfo; the ChannelSpecialCallback events have empty bodies
 * here, so a subclass overrides just the ones it needs.
 */
package com.qualatec.securitypay;

import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;

/**
 * 360 渠道的用户信息监听；切换、注销等渠道事件默认不处理
 */
public abstract class QihooUserInfoListener implements ChannelSpecialCallback {

	public abstract void onGetQihooUserInfo(QihooUserInfo userInfo);

	@Override
	public void switchAccount(int data, String msg) {
	}

	@Override
	public void otherHandler(int data, String msg) {
	}

	@Override
	public void logoutAccount(int data, String msg) {
	}
}
