/*
 * Bridges the online SDK's result callback to the offline exit callback: once setCallBack has
 * stored a TwOfflineCallback, each responseData becomes an ExitResultBean passed on as response
 * type 4, and the result argument is not used.
 */
package com.qualatec.securitypay.callback;

import android.app.Activity;

import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.callback.TWCallback;

import org.json.JSONObject;

/**
 * 网游SDK的回调。setCallBack 给出退出回调后，网游SDK销毁时报告的结果转为退出结果：
 * message 为 JSON，其 code 为 "01" 表示确认退出(5000)，其他表示留在游戏(5001)
 */
public class TwOnlinecallBack implements TWCallback {
	private TwOfflineCallback callback;

	public void setCallBack(TwOfflineCallback callback, Activity activity) {
		this.callback = callback;
	}

	@Override
	public void responseData(int result, String message) {
		if (callback == null) {
			return;
		}
		String code = null;
		try {
			// optString returns an empty string when code is absent, so a missing code and a
			// non-JSON message both end as 5001.
			code = new JSONObject(message).optString("code");
		} catch (Exception e) {
			// 不是 JSON 时视为未退出
		}
		ExitResultBean bean = new ExitResultBean();
		bean.code = "01".equals(code) ? 5000 : 5001;
		callback.onResponse(4, Tools.ToJson(bean));
	}
}
