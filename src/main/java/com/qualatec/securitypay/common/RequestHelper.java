/*
 * Posts a result code and text to a Handler as the message's what and obj.
 */
package com.qualatec.securitypay.common;

import android.os.Handler;

public class RequestHelper {

	/**
	 * 把结果码和描述发给 handler；handler 为空时什么也不做
	 */
	public static void sendMessage(Handler handler, int what, String obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}
}
