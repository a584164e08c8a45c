/*
 * Gives one shared UpdateManager, created lazily under the class lock, whose update check reports
 * "no update" to a non-null callback at once and ignores the activity and type.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;

import com.qualatec.securitypay.callback.IUpdateCallback;

/**
 * 应用更新检查。没有提供更新的服务，检查结果总是没有更新
 */
public class UpdateManager {
	private static UpdateManager updateManager;

	public static synchronized UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void checkAppUpdate(Activity activity, IUpdateCallback callback, int type) {
		if (callback != null) {
			callback.onUpdateResult(false);
		}
	}
}
