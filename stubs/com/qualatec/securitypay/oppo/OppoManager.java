// Stand-in for the OPPO channel SDK binding: pay answers unpaid (1000) through the handler; exit ends the game
// as OPPO's own exit does (it takes no callback).
package com.qualatec.securitypay.oppo;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;

public class OppoManager {

	public static void doPay(Activity activity, String orderNumber, int amount, String goodsName, String goodsDesc,
			String callbackUrl, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, "OPPO支付未完成");
	}

	public static void onExitGame(Activity activity) {
		activity.finish();
	}
}
