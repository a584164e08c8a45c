// Stand-in for the MM billing SDK (mm.purchasesdk.Purchase): init reports that it finished; order answers
// unpaid (PurchaseCode.BILL_NOT_PAID) unless a test has called setPaidForTest(true).
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseCode;

public class Purchase {
	private static final Purchase instance = new Purchase();
	private static volatile boolean paid = false;
	private String appId;

	public static Purchase getInstance() {
		return instance;
	}

	/** Only tests call this: true makes order answer paid. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(PurchaseCode.INIT_OK);
	}

	public void order(Context context, String payCode, int count, String data, boolean repeated, OnPurchaseListener listener) {
		order(context, payCode, count, listener);
	}

	public void order(Context context, String payCode, int count, OnPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(PurchaseCode.BILL_NOT_PAID, null);
			return;
		}
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("paycode", payCode);
		info.put("appid", appId);
		info.put("orderId", Long.toString(System.currentTimeMillis()));
		listener.onBillingFinish(PurchaseCode.BILL_ORDER_OK, info);
	}

	public static String getReason(String code) {
		switch (code == null ? "" : code) {
		case PurchaseCode.INIT_OK:
			return "初始化完成";
		case PurchaseCode.BILL_ORDER_OK:
		case PurchaseCode.WEAK_ORDER_OK:
			return "订购成功";
		case PurchaseCode.AUTH_OK:
			return "已订购该商品";
		case PurchaseCode.WEAK_ORDER_OK_TIMEOUT:
			return "订购成功，结果确认超时";
		case PurchaseCode.WEAK_BILL_CANCEL_FAIL:
			return "用户取消订购";
		case PurchaseCode.WEAK_BILL_NOORDER:
			return "未订购该商品";
		case PurchaseCode.WEAK_BILL_PAYCODE_ERR:
			return "计费代码错误";
		case PurchaseCode.WEAK_BILL_PAYCODE_NULL:
			return "计费代码为空";
		case PurchaseCode.WEAK_BILL_SMS_ERR:
			return "短信发送失败";
		case PurchaseCode.BILL_NOT_PAID:
			return "未付费，订购没有完成";
		default:
			return "未知结果码:" + code;
		}
	}
}
