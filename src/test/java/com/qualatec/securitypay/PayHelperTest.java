/*
 * Checks how PayHelper picks the pay type for the phone pay route on the test SIM, and how it
 * reports and stores each result. Each test puts pay types built by type() into the config and
 * points PayHelper's static config at it, because PayHelper otherwise keeps the config of the
 * first init in the JVM. Pay answers are read from the callback's last JSON. Stored records are
 * read back from the PayRecord and PayRecord_synced files, which shows which answers reached the
 * server and which are kept for later.
 */
package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.telephony.TelephonyManager;

import com.qualatec.TestDevice;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.test.MainActivity;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** PayHelper: which pay type a method takes on this SIM (China Mobile, ICCID province 01), and the answers it records. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
	private static final String GOODS = "40010901";
	private static final String MM = "1000 未付费，订购没有完成";
	private static final String CT = "1000 电信支付未完成";
	private static final String NOT_SUPPORTED = "1003 不支持该支付方式";
	private MainActivity main;
	private final List<String> got = new ArrayList<>();
	private final TwOfflineCallback cb = (event, json) -> got.add(json);

	@Before
	public void init() {
		main = TestDevice.start();
		MobilePayerImpl.init(main, "109", cb);
		TestDevice.settle();
		got.clear();
	}

	/** A pay type of the goods with operators and provinces as the config gives them. */
	private static Paytype type(String id, String operators, String province) {
		// Every type gets the same app id, key and a goods entry for GOODS at price 6, so the
		// types differ only by id, operators and province.
		Paytype type = new Paytype();
		type.setId(id);
		type.setAppId("app");
		type.setAppKey("key");
		type.setOperators(operators);
		type.setProvince(province);
		Paygoods goods = new Paygoods();
		goods.setGoodsId(GOODS);
		goods.setMoney("6");
		goods.setPayCode("code");
		type.getPaygoods().put(GOODS, goods);
		return type;
	}

	/** Puts these pay types, in this order, in the config. */
	private static void config(Paytype... types) {
		TwPayConfig config = PaySettings.getInstance().getTwPayConfig();
		// Cleared first so the given order is the whole list, which the first-match rule tested
		// below depends on.
		config.getPaytypes().clear();
		config.getPaytypes().addAll(Arrays.asList(types));
		// PayHelper keeps the config of the first init in this JVM: point it at this one
		ReflectionHelpers.setStaticField(PayHelper.class, "twPayConfig", config);
	}

	/** What paying the goods by this pay type answers ("" for nothing): 2000 phone pay, 1000 Alipay, 6000 MM. */
	private String pay(int payType) throws Exception {
		// Cleared here so that an empty list really means this call sent nothing.
		got.clear();
		MobilePayerImpl.pay(GOODS, "order1", main, cb, payType);
		TestDevice.settle();
		// Some refusals post no answer at all, and returning an empty string lets a test assert
		// that.
		if (got.isEmpty()) {
			return "";
		}
		JSONObject json = new JSONObject(got.get(got.size() - 1));
		return json.getInt("code") + " " + json.optString("msg");
	}

	@Test
	public void phonePayTakesFirstTypeOfOperatorAndProvinceInConfigOrder() throws Exception {
		Paytype cm = type("100002", "02", "00"); // another operator
		Paytype cu = type("100003", "01", "05"); // another province
		Paytype ct = type("100004", "01", "03,01"); // a list with this province
		Paytype mm = type("100001", "01", "00"); // any province (AREA.UNKNOWN)
		// The SIM has operator 01 in province 01: cm fails on the operator and cu on the province,
		// so the first matching entry wins, which is ct here and mm once mm is placed ahead of ct.
		config(cm, cu, ct, mm);
		assertEquals(CT, pay(2000));
		config(cm, cu, mm, ct);
		assertEquals(MM, pay(2000));
		config(cm, cu);
		// When only mismatching entries are left, phone pay answers 1003.
		assertEquals(NOT_SUPPORTED, pay(2000));
		config(mm);
		assertEquals(NOT_SUPPORTED, pay(1000)); // Alipay is not in the config
	}

	@Test
	public void phonePayNeedsSimAndOperator() throws Exception {
		// With no operator setting, phone pay sends no answer at all.
		PaySettings.getInstance().setOperators(null);
		assertEquals("", pay(2000)); // no operator: nothing is sent
		PaySettings.getInstance().setOperators("01");
		// With the SIM marked absent, the phone pay route and the MM route both answer 1027.
		shadowOf(main.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("1027 SIM卡不可用或不支持", pay(2000));
		assertEquals("1027 SIM卡不可用或不支持", pay(6000));
	}

	private List<String> stats(String file) throws Exception {
		List<String> stats = new ArrayList<>();
		// Only each record's payStat is kept, and the list is sorted, so the assertions do not
		// depend on record order.
		for (JSONObject record : PayResultHelper.getAllRecords(main, new String[] { file }).values()) {
			stats.add(record.getString("payStat"));
		}
		Collections.sort(stats);
		return stats;
	}

	@Test
	public void answersAreReportedAndRecordedByCode() throws Exception {
		PayHelper helper = new PayHelper(GOODS, "order1", main, cb);
		// init must return true before handleMessage is fed the results below.
		assertTrue(helper.init());
		helper.cur_payTypeId = "100001"; // the MM pay type was used
		ReflectionHelpers.setStaticField(MobilePayerImpl.class, "callback", cb); // as MobilePayerImpl.pay sets it
		// Each code goes in as Message.what with "d" as its text; 1033 carries null to show the
		// fallback message.
		int[] codes = { 1001, 1002, 1003, 1027, 9999, 1006, 2000, 1000, 1033 };
		for (int code : codes) {
			helper.handleMessage(Message.obtain(null, code, code == 1033 ? null : "d"));
		}
		TestDevice.settle();
		StringBuilder answers = new StringBuilder();
		for (String json : got) {
			JSONObject answer = new JSONObject(json);
			answers.append(answer.getInt("code")).append(' ').append(answer.optString("msg")).append(';');
		}
		// Every code answers with itself, except 1006, which answers 9999 like a paid result, and
		// 1033, whose null text is replaced by a default message.
		assertEquals("1001 d;1002 d;1003 d;1027 d;9999 d;9999 d;2000 d;1000 d;1033 未知错误;", answers.toString());
		// recorded, and sent to the server, which took them
		assertEquals("[0000, 0000, 1000, 1033, 2000]", stats("PayRecord_synced").toString());
		// The PayRecord file is empty, which shows that every stored record was synced.
		assertEquals(0, stats("PayRecord").size());
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		PaySettings.getInstance().getTwPayConfig().setUrl("http://127.0.0.1:" + closed + "/twpay");
		// With the URL on a closed port, this new record cannot be sent.
		helper.handleMessage(Message.obtain(null, 1000, "d"));
		TestDevice.settle();
		assertEquals("[1000]", stats("PayRecord").toString()); // kept for the next sync
		// The synced file keeps its five records, so a failed sync leaves earlier ones untouched.
		assertEquals(5, stats("PayRecord_synced").size());
	}
}
