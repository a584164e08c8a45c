// Stand-in for the AnZhi channel SDK binding: init reports ready, login fails, pay answers unpaid (coed 0)
// through payAZ, and quit answers QuitAZ as AnZhi's own exit does.
package com.qualatec.securitypay.anzhi;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;

public class AnZhiManager {
	private static AnZhiManager instance;

	public interface InitAnZhiListener {
		void onSuccess();

		void onFailed(String failcode, String response);
	}

	public static synchronized AnZhiManager getInstance(Context context) {
		if (instance == null) {
			instance = new AnZhiManager();
		}
		return instance;
	}

	public void initAnzhi(String appKey, String appSecret, InitAnZhiListener listener) {
		listener.onSuccess();
	}

	public void loginAnZhi(AnZhiSdkCallBack callBack) {
		callBack.loginErroAZ(3001, "安智账号登录失败");
	}

	public void payAnZhi(String goodsName, float money, String goodsDesc, String orderNumber, Handler handler,
			AnZhiSdkCallBack callBack) {
		JsonObject result = new JsonObject();
		result.addProperty("coed", 0);
		result.addProperty("code_desc", "未支付");
		result.addProperty("azOrder", "");
		result.addProperty("cpOrder", orderNumber);
		result.addProperty("paytype", 0);
		callBack.payAZ(result.toString());
	}

	public void QuitAnZhi(AnZhiSdkCallBack callBack) {
		callBack.QuitAZ();
	}
}
