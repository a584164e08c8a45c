/*
 * Exercises the result mapping and the screens of the pay flow: MMPayer's billing-finish codes,
 * the pay choice dialog that pay() opens when several methods exist, and the discount badge of
 * PayTypeAdapter. Results go either to a main-looper Handler that records what and obj, or to a
 * pay callback whose JSON is read after TestDevice.settle drains the looper. Views are found by
 * resource name through Resource.getId, so the tests follow the layout names.
 */
package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualatec.TestDevice;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.util.PayTypeAdapter;
import com.qualatec.test.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.core.PurchaseCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The MM route's result codes, the pay choice dialog (TwOfflinePayUtil) and its discount badge (PayTypeAdapter). */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
	private MainActivity main;
	/**
	 * Holds handler messages or callback JSON, depending on the test.
	 */
	private final List<String> got = new ArrayList<>();

	@Before
	public void init() {
		main = TestDevice.start();
		MobilePayerImpl.init(main, "109", (event, json) -> { });
		TestDevice.settle();
	}

	@After
	public void unpaid() {
		// Resets the static paid flag that the MM code test sets.
		Purchase.setPaidForTest(false);
	}

	private View view(View parent, String id) {
		return parent.findViewById(Resource.getId(main, id));
	}

	@Test
	public void mmResultCodesMapToPayCodes() throws Exception {
		// The callback returns the result of add, which is true, so each message counts as
		// handled.
		Handler handler = new Handler(Looper.getMainLooper(), message -> got.add(message.what + " " + message.obj));
		MMPayer payer = new MMPayer();
		Purchase.setPaidForTest(true);
		// With paid set, this first pay gives the leading 9999 of the expected list.
		payer.pay("{\"appid\":\"a\",\"appkey\":\"k\",\"paycode\":\"p\"}", main, handler); // BILL_ORDER_OK
		// onBillingFinish takes a Method, so getReason is looked up once here and passed on each
		// call.
		Method reason = Purchase.class.getMethod("getReason", String.class);
		String[] codes = { PurchaseCode.WEAK_ORDER_OK, PurchaseCode.WEAK_ORDER_OK_TIMEOUT, PurchaseCode.AUTH_OK,
				PurchaseCode.WEAK_BILL_CANCEL_FAIL, PurchaseCode.WEAK_BILL_NOORDER, PurchaseCode.WEAK_BILL_PAYCODE_ERR,
				PurchaseCode.WEAK_BILL_PAYCODE_NULL, PurchaseCode.WEAK_BILL_SMS_ERR };
		for (String code : codes) {
			// The three OK codes answer 9999, cancel-fail answers 2000, and the remaining codes
			// answer 1009, 1010, 1011 and 1000, each with its message.
			payer.onBillingFinish(handler, reason, Integer.parseInt(code), null);
		}
		TestDevice.settle();
		assertEquals("[9999 null, 9999 null, 9999 null, 9999 null, 2000 null, 1009 未订购该商品, 1010 计费代码错误, "
				+ "1011 计费代码为空, 1000 短信发送失败]", got.toString());
	}

	/** Pays the goods through the pay choice dialog, which stays open for the test. */
	private Dialog payDialog() {
		// Login comes first, since pay before login is refused with 1000.
		MobilePayerImpl.doLoginWithoutUI(main, (event, json) -> { }, 101);
		MobilePayerImpl.pay("40010901", "order1", main, (event, json) -> got.add(json));
		TestDevice.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must still be open: with two methods available, pay shows the choice instead
		// of paying at once.
		assertTrue(dialog.isShowing());
		View root = dialog.getWindow().getDecorView();
		assertEquals("支付中心 演示游戏 金额（元）：6", ((TextView) view(root, "titleTxt")).getText() + " "
				+ ((TextView) view(root, "payAppName")).getText() + " " + ((TextView) view(root, "orderAmount")).getText());
		return dialog;
	}

	@Test
	public void gridItemStartsItsMethodAndCloses() throws Exception {
		String[][] cases = { { "ALIPAY", "1000 支付宝支付未完成" }, { "PHONEPAY", "1000 未付费，订购没有完成" } };
		for (String[] c : cases) {
			Dialog dialog = payDialog();
			// The grid holds both methods, and the item whose enum matches the case is clicked by
			// its position.
			AdapterView<?> grid = (AdapterView<?>) view(dialog.getWindow().getDecorView(), "payGridView");
			assertEquals(2, grid.getAdapter().getCount());
			for (int i = 0; i < 2; i++) {
				if (grid.getAdapter().getItem(i) == PayMethodType.valueOf(c[0])) {
					grid.performItemClick(null, i, i);
				}
			}
			// Choosing an item closes the dialog before the chosen payment has answered.
			assertFalse(dialog.isShowing());
			TestDevice.settle();
			JSONObject answer = new JSONObject(got.get(got.size() - 1));
			assertEquals(c[1], answer.getInt("code") + " " + answer.getString("msg"));
		}
	}

	@Test
	public void closeImageDismissesWithoutAnswer() {
		Dialog dialog = payDialog();
		view(dialog.getWindow().getDecorView(), "closeImg").performClick();
		TestDevice.settle();
		assertFalse(dialog.isShowing());
		// Closing the dialog sends no answer, so the caller hears nothing of the abandoned choice.
		assertTrue(got.isEmpty());
	}

	/** The WEIXIN item's badge text, null when hidden; a phone pay item never shows one. */
	private String badge(String sellOff) {
		// The PHONEPAY item at position 1 is checked with every sellOff value and must keep its
		// badge hidden.
		PayTypeAdapter adapter = new PayTypeAdapter(main, new PayMethodType[] { PayMethodType.WEIXIN, PayMethodType.PHONEPAY },
				sellOff);
		assertEquals(View.GONE, view(adapter.getView(1, null, new FrameLayout(main)), "off_layout").getVisibility());
		View item = adapter.getView(0, null, new FrameLayout(main));
		return view(item, "off_layout").getVisibility() == View.VISIBLE
				? ((TextView) view(item, "off_text")).getText().toString() : null;
	}

	@Test
	public void weixinBadgeShowsDiscount() {
		// 80 shows as "8" with the trailing zero dropped, 85 shows unchanged, and both 100 and
		// null hide the badge.
		assertEquals("8", badge("80"));
		assertEquals("85", badge("85"));
		assertNull(badge("100"));
		assertNull(badge(null));
	}
}
