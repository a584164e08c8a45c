/*
 * Drives MobilePayerImpl's static entry points on a started test device and reads each answer back
 * from the JSON that the shared callback collects in got. Every test begins with init for app id
 * 109, which must answer 4000, and then a login without UI, so each pay call is already past the
 * login gate. got is then cleared, so only the call under test is seen. Answers are posted rather
 * than returned, so answer() settles the main thread first and then reduces the last JSON to "code
 * msg". The paid flags of AliPayer and Purchase are static, so the @After resets them for the next
 * test.
 */
package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.qualatec.TestDevice;
import com.qualatec.securitypay.alipay.AliPayer;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.test.MainActivity;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** MobilePayerImpl's own calls: pay with a pay type, the Xiaomi split and portal choice, catalog, operator, exit, storage. */
@RunWith(RobolectricTestRunner.class)
public class MobilePayerImplTest {
	/**
	 * The one goods id in the demo catalog; catalogAndGoodsLookup shows that its price is 6.
	 */
	private static final String GOODS = "40010901";
	/**
	 * Expected answers in the "code msg" form built by answer(): the MM route left unpaid, and no
	 * usable method for the chosen route.
	 */
	private static final String MM_UNPAID = "1000 未付费，订购没有完成";
	private static final String NO_METHOD = "1002 没有可用的支付方式";
	private MainActivity main;
	/**
	 * Every JSON string the callback got, in arrival order; answer() reads only the last one.
	 */
	private final List<String> got = new ArrayList<>();
	private final TwOfflineCallback cb = (event, json) -> got.add(json);

	@Before
	public void init() {
		main = TestDevice.start();
		MobilePayerImpl.init(main, "109", cb);
		TestDevice.settle();
		// The first answer must be the init result, so a failed init stops every test here rather
		// than in a confusing later assertion.
		assertTrue(got.get(0).contains("4000"));
		MobilePayerImpl.doLoginWithoutUI(main, cb, 101);
		// Dropping the init and login answers means a pay that posts nothing fails with an index
		// error instead of reading a stale answer.
		got.clear();
	}

	@After
	public void unpaid() {
		// Both flags are static and outlive the test in this JVM; one left true would turn later
		// unpaid expectations into 9999.
		AliPayer.setPaidForTest(false);
		Purchase.setPaidForTest(false);
	}

	/** The last answer as "code msg", after the main thread has run. */
	private String answer() throws Exception {
		// Results are posted to the main looper, so the queue must be drained before got is read.
		TestDevice.settle();
		JSONObject json = new JSONObject(got.get(got.size() - 1));
		// When msg is absent, optString gives an empty string and the result ends in a space, as
		// the exit answers "5001 " and "5000 " show.
		return json.getInt("code") + " " + json.optString("msg");
	}

	private String pay(int payType) throws Exception {
		// Passing the pay type explicitly skips the route choice that the four-argument overload
		// makes.
		MobilePayerImpl.pay(GOODS, "order1", main, cb, payType);
		return answer();
	}

	private String pay() throws Exception {
		// Without a pay type, MobilePayerImpl picks the route itself from the channel settings and
		// the config's portal.
		MobilePayerImpl.pay(GOODS, "order1", main, cb);
		return answer();
	}

	/** The config init chose; PayHelper holds the one of the first init in this JVM, so it is pointed at it too. */
	private static TwPayConfig config() {
		TwPayConfig config = PaySettings.getInstance().getTwPayConfig();
		// Overwrites the private static field by reflection, so that changes to the returned
		// config, such as the portal, are the ones PayHelper reads.
		ReflectionHelpers.setStaticField(PayHelper.class, "twPayConfig", config);
		return config;
	}

	@Test
	public void payWithPayTypeTakesThatRoute() throws Exception {
		AliPayer.setPaidForTest(true);
		// The same goods takes three routes by pay type alone: 1000 reaches the paid answer 9999,
		// while 6000 and 2000 both end at the unpaid MM purchase.
		assertTrue(pay(1000).startsWith("9999 ")); // Alipay is paid, MM is not
		assertEquals(MM_UNPAID, pay(6000));
		assertEquals(MM_UNPAID, pay(2000)); // portal NONE: the phone pay of the config, MM
		// An unknown pay type answers 1005, and 2000 gives the same answer once the portal is
		// gone.
		assertEquals("1005 支付信息无效", pay(1234));
		config().setPortal(null); // a config without <portal>: no phone pay to choose
		assertEquals("1005 支付信息无效", pay(2000));
	}

	@Test
	public void xiaomiChannelSplitsByOpenedPrice() throws Exception {
		// Reads the live setting object held by InitPayService, so the setters below change what
		// pay() sees without a new init.
		TwOfflineSettingBean setting = InitPayService.getInstance().twOfflineSetting;
		// Channel 8001 together with the XM SDK flag turns on the split, which compares the opened
		// price with the goods price of 6.
		setting.setChannelXM("8001");
		setting.setXmSDKUsed(true);
		setting.setXmOpenedPrice("6"); // price 6 reaches it: 9000, Xiaomi, which the config lacks
		assertEquals(NO_METHOD, pay());
		setting.setXmOpenedPrice("7"); // below it: 2000, the phone pay (MM)
		assertEquals(MM_UNPAID, pay());
		// Neither branch may open the pay choice dialog, because the route is decided without
		// asking.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void singleMethodIsChosenByPortal() throws Exception {
		// config() also points PayHelper at this object, so the removal and the portal changes
		// below reach the pay path.
		TwPayConfig config = config();
		config.getPaytypes().removeIf(type -> type.getId().equals("100000")); // only the phone pay is left
		assertEquals(MM_UNPAID, pay()); // NONE: the one method there is
		config.setPortal("CMCC");
		assertEquals(NO_METHOD, pay()); // China Mobile's own route, not in the config
		config.setPortal("XYZ");
		// An unknown portal and a missing portal both answer 1003, unlike the initial portal,
		// which takes the only remaining method.
		assertEquals("1003 不支持该支付方式", pay());
		config.setPortal(null);
		assertEquals("1003 不支持该支付方式", pay());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void catalogAndGoodsLookup() throws Exception {
		String goods = "{\"goodsId\":\"40010901\",\"goodsName\":\"100金币\",\"price\":\"6\"}";
		// The catalog is a JSON array that holds only this goods, and the single lookup returns
		// the same object text; an unknown id gives null, not an error.
		assertEquals("[" + goods + "]", MobilePayerImpl.loadCatalog());
		assertEquals(goods, MobilePayerImpl.getGoodsFromGoodsId(GOODS));
		assertNull(MobilePayerImpl.getGoodsFromGoodsId("40010999"));
	}

	@Test
	public void operatorCodeFollowsSim() {
		TelephonyManager tm = main.getSystemService(TelephonyManager.class);
		// Each row pairs a SIM operator code with the operator name expected back; the last row
		// has no match and expects null.
		String[][] cases = { { "46000", "CHINAMOBILE" }, { "46001", "CHINAUNICOM" }, { "46011", "CHINATELECOM" },
				{ "31026", null } };
		for (String[] c : cases) {
			shadowOf(tm).setSimOperator(c[0]);
			// The SIM code is passed as the assertion message, so a failing row names itself.
			assertEquals(c[0], c[1], MobilePayerImpl.getOperatorCode(main));
		}
	}

	/** The session check's only effect is the server's answer printed to System.out. */
	@Test
	public void sessionCheckIsSignedForTheServer() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The reply is printed rather than returned, so System.out is swapped for a buffer;
		// autoflush makes the text readable right away.
		System.setOut(new PrintStream(out, true));
		try {
			MobilePayerImpl.doCheckSession("100001", "notAToken");
			TestDevice.settle();
		} finally {
			// Restored in finally, so that a throw inside the check cannot leave later tests
			// writing into the buffer.
			System.setOut(stdout);
		}
		// 1001 (no such session), not 1003 (bad verify code): appId, token and verify code were signed right
		assertTrue(out.toString(), out.toString().contains("{\"code\":\"1001\""));
	}

	private String exit(int button, String text) throws Exception {
		MobilePayerImpl.twExit(main, cb);
		// The newest alert dialog is the exit dialog that twExit has just opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage());
		assertEquals(text, dialog.getButton(button).getText());
		// The click posts the answer through cb, which answer() then drains and reads.
		dialog.getButton(button).performClick();
		return answer();
	}

	@Test
	public void exitAsksThroughAdDialog() throws Exception {
		// Staying is tried first, because the positive button finishes the activity.
		assertEquals("5001 ", exit(AlertDialog.BUTTON_NEGATIVE, "继续游戏"));
		assertFalse(main.isFinishing());
		assertEquals("5000 ", exit(AlertDialog.BUTTON_POSITIVE, "退出游戏"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void storageRejectsEmptyAndReportsUnreachableServer() throws Exception {
		List<String> errors = new ArrayList<>();
		Storage storage = new Storage(errors);
		// An empty key, a value of one space and an empty key on get each report 1002 through
		// onError, with no server involved.
		MobilePayerImpl.set("", "v", storage);
		MobilePayerImpl.set("k", " ", storage);
		MobilePayerImpl.get("", storage);
		int closed;
		// Port 0 makes the system pick a free port; closing the socket leaves that port with
		// nothing listening, so connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		PaySettings.getInstance().getTwPayConfig().setUrl("http://127.0.0.1:" + closed + "/twpay");
		MobilePayerImpl.set("k", "v", storage);
		MobilePayerImpl.get("k", storage);
		TestDevice.settle();
		// Three 1002 answers come from the local checks, then 1005 for both set and get once the
		// server cannot be reached; no success or conflict callback fired.
		assertEquals("[1002, 1002, 1002, 1005, 1005]", errors.toString());
	}

	/**
	 * Writes every outcome of both set and get into one list, as a word or as the bare error code,
	 * so a single assertion checks their order.
	 */
	private static final class Storage implements TwStorageSetCallBack, TwStorageGetCallBack {
		private final List<String> errors;

		Storage(List<String> errors) {
			this.errors = errors;
		}

		@Override
		public void onSuccess(String key) {
			errors.add("stored " + key);
		}

		@Override
		public void onSuccess(String key, String value) {
			errors.add("read " + key);
		}

		@Override
		public void onConflict(String key, String value, String serverValue) {
			errors.add("conflict " + key);
		}

		@Override
		public void onError(String key, int code) {
			errors.add(String.valueOf(code));
		}
	}
}
