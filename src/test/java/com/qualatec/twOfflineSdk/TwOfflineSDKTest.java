/*
 * Calls the public static TwOfflineSDK methods as a game would and checks the order of callback
 * answers. The shared callback reduces each answer to "event:code", and Recorder writes storage
 * and redeem outcomes into the same list, so settled compares one ordered list per call. Most
 * tests init with app id 109 on a fresh activity, and the pay tests also log in without UI first.
 * Static state outlives a test, so the MM paid flag is reset afterwards and the channel id is
 * restored in a finally.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.GridView;

import com.google.gson.JsonParser;
import com.popcap.pvz2cthdtw.R;
import com.qualatec.TestDevice;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.ui.TwLoginDialog;
import com.qualatec.test.MainActivity;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The public API a game calls, on the demo's config and settings, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TwOfflineSDKTest {

	private static final String GOODS = "40010901";
	private MainActivity activity;
	/** What the callbacks got: "event:code" for TwOfflineCallback, words for the storage and redeem calls. */
	private final List<String> got = new ArrayList<String>();
	/**
	 * The event comes first and the JSON code second; for example, a successful init gives
	 * "1:4000".
	 */
	private final TwOfflineCallback callback = (event, json) -> got.add(event + ":"
			+ JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt());

	/**
	 * One object serves three callback interfaces; the two onError overloads differ by parameter
	 * order, one for storage and one for redeem.
	 */
	private final class Recorder implements TwStorageSetCallBack, TwStorageGetCallBack, TwRedeemCallback {
		public void onSuccess(String key) { got.add("stored " + key); }
		public void onSuccess(String key, String value) { got.add(key + "=" + value); }
		public void onConflict(String key, String value, String serverValue) { got.add(key + " conflict " + value + "/" + serverValue); }
		public void onError(String key, int code) { got.add("error " + code); }
		public void onError(int code, String msg) { got.add("error " + code); }
	}

	@After
	public void tearDown() {
		Purchase.setPaidForTest(false);
	}

	private void init(String appId) {
		activity = TestDevice.start();
		TwOfflineSDK.init(activity, appId, callback);
		TestDevice.settle();
	}

	private void initAndLogin() {
		init("109");
		TwOfflineSDK.loginWithoutUI(activity, callback, 101);
		got.clear();
	}

	/**
	 * Both pay forms open the choice dialog, and the answer arrives only after PHONEPAY is clicked
	 * and the looper settles again.
	 */
	private void payPhone(boolean withGameBak) {
		if (withGameBak) {
			TwOfflineSDK.pay(GOODS, "order-2", "bak", activity, callback);
		} else {
			TwOfflineSDK.pay(GOODS, "order-1", activity, callback);
		}
		TestDevice.settle();
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.payGridView);
		for (int i = 0; i < grid.getCount(); i++) {
			if (grid.getItemAtPosition(i) == PayMethodType.PHONEPAY) {
				grid.performItemClick(null, i, i);
			}
		}
		TestDevice.settle();
	}

	/**
	 * Clears first and drains the looper after the call, so the expected values list exactly what
	 * this one call produced, in order; giving none asserts that the call has not answered yet.
	 */
	private void settled(Runnable call, String... expected) {
		got.clear();
		call.run();
		TestDevice.settle();
		assertEquals(List.of(expected), got);
	}

	@Test
	public void beforeInitEachCallAnswersItsNullBranch() {
		// Clearing the static instance returns the SDK to its never-inited state, which each call
		// below must answer.
		ReflectionHelpers.setStaticField(TwOfflineSDK.class, "twOfflineSDK", null);
		activity = TestDevice.start();
		// Each call answers its own refusal code: login 3001, both pay forms 1000 and destory
		// 5000; the two getters return an empty string and null.
		settled(() -> TwOfflineSDK.login(activity, callback), "2:3001");
		settled(() -> TwOfflineSDK.pay(GOODS, "o", activity, callback), "3:1000");
		settled(() -> TwOfflineSDK.pay(GOODS, "o", "bak", activity, callback), "3:1000");
		settled(() -> TwOfflineSDK.destory(activity, callback), "4:5000");
		settled(() -> TwOfflineSDK.loginWithoutUI(activity, callback, 101), "2:3001");
		assertEquals("", TwOfflineSDK.getDeclareMsg());
		assertNull(TwOfflineSDK.getLoginTypeList());
	}

	@Test
	public void initAnswers4000ForTheConfigsAppIdAnd4001ForAnother() {
		init("109");
		assertEquals(List.of("1:4000"), got);
		assertTrue(PaySettings.getInstance().isInit());
		// A second init with an app id the config lacks answers 4001 and clears the inited flag
		// set by the first init.
		settled(() -> TwOfflineSDK.init(activity, "110", callback), "1:4001");
		assertFalse(PaySettings.getInstance().isInit());
		// after a failed init the SDK is there but not inited: login is refused
		settled(() -> TwOfflineSDK.login(activity, callback), "2:3001");
	}

	@Test
	public void loginThroughTheDialogsGuestButton() {
		init("109");
		// The login flag is cleared so that login must go through the dialog.
		PaySettings.getInstance().setLogin(false);
		// Opening the dialog answers nothing; the answer waits for a button.
		settled(() -> TwOfflineSDK.login(activity, callback));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TwLoginDialog && dialog.isShowing());
		settled(() -> dialog.findViewById(R.id.tw_offline_guest).performClick(), "2:3000");
		assertFalse(dialog.isShowing());
		assertTrue(PaySettings.getInstance().isLogin());
	}

	@Test
	public void loginWithoutUIAndLoginTypes() {
		init("109");
		PaySettings.getInstance().setLogin(false);
		// Login type 101 answers 3006 here, not the dialog's 3000, and still sets the login flag.
		settled(() -> TwOfflineSDK.loginWithoutUI(activity, callback, 101), "2:3006");
		assertTrue(PaySettings.getInstance().isLogin());
		List<LoginTypeBean> types = TwOfflineSDK.getLoginTypeList();
		assertEquals(1, types.size());
		assertEquals(101, types.get(0).getLoginType());
		// on the 360 channel, 360 sign-in is offered too and 100 goes to its (failing) stand-in
		InitPayService.getInstance().setChannelsId("111");
		try {
			assertEquals(100, TwOfflineSDK.getLoginTypeList().get(1).getLoginType());
			settled(() -> TwOfflineSDK.loginWithoutUI(activity, callback, 100), "2:3001");
		} finally {
			InitPayService.getInstance().setChannelsId("8001");
		}
	}

	@Test
	public void payThroughPhonePayInBothForms() {
		initAndLogin();
		payPhone(false);
		assertEquals(List.of("3:1000"), got);
		// With the paid flag set, the form with the extra gameBak argument answers 9999.
		Purchase.setPaidForTest(true);
		got.clear();
		payPhone(true);
		assertEquals(List.of("3:9999"), got);
	}

	@Test
	public void payRefusedBeforeLoginAndForUnknownGoods() {
		initAndLogin();
		// An unknown goods id answers 1001 even when logged in, while the known goods answers 1000
		// once the login flag is cleared.
		settled(() -> TwOfflineSDK.pay("99999999", "o", activity, callback), "3:1001");
		PaySettings.getInstance().setLogin(false);
		settled(() -> TwOfflineSDK.pay(GOODS, "o", activity, callback), "3:1000");
	}

	@Test
	public void destoryAnswersThroughTheAdExitDialog() {
		init("109");
		// destory answers nothing until a button of the exit dialog is clicked.
		settled(() -> TwOfflineSDK.destory(activity, callback));
		settled(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(), "4:5001");
		assertFalse(activity.isFinishing());
		settled(() -> TwOfflineSDK.destory(activity, callback));
		// The positive button answers 5000 and finishes the activity, so it is tried last.
		settled(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(), "4:5000");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void declareMsgAndGoodsFromTheDemoConfig() {
		init("109");
		// getDeclareMsg returns a JSON array of objects with type and msg, taken from the demo
		// config.
		assertEquals("[{\"type\":\"1\",\"msg\":\"本游戏为单机游戏，部分道具需付费购买，请理性消费。客服热线请见游戏内说明。\"}]",
				TwOfflineSDK.getDeclareMsg());
		Goods goods = TwOfflineSDK.getGoodsById(GOODS);
		assertEquals("100金币", goods.getGoodsName());
		assertEquals("6", goods.getPrice());
		assertNull(TwOfflineSDK.getGoodsById("99999999"));
	}

	@Test
	public void setThenGetThenConflictingSet() {
		init("109");
		// A fresh key each run, so the first set meets no existing value.
		String key = "k" + System.nanoTime();
		Recorder r = new Recorder();
		settled(() -> TwOfflineSDK.set(key, "a", r), "stored " + key);
		settled(() -> TwOfflineSDK.get(key, r), key + "=a");
		// Setting a different value on an existing key reports a conflict that carries both the
		// new value and the server's value.
		settled(() -> TwOfflineSDK.set(key, "b", r), key + " conflict b/a");
	}

	@Test
	public void redeemCodeGrantedOnceOnly() {
		init("109");
		Recorder r = new Recorder();
		// A granted code answers with the code and the gift text, and redeeming the same code
		// again answers error 1001.
		settled(() -> TwOfflineSDK.redeemCode("TWSEED5", r), "TWSEED5=种子礼包×5");
		settled(() -> TwOfflineSDK.redeemCode("TWSEED5", r), "error 1001");
	}
}
