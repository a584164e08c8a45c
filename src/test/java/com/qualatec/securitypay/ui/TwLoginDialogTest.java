/*
 * Runs TwLoginDialog's one-key register after a real SDK init and records only the code of each
 * answer. A success must answer 3000 exactly once, and both an unreachable URL and a refused
 * signature must answer 3001 exactly once.
 */
package com.qualatec.securitypay.ui;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.qualatec.TestDevice;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.test.MainActivity;
import com.qualatec.twOfflineSdk.TwOfflineSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One-key register against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TwLoginDialogTest {

	private final List<Integer> codes = new ArrayList<Integer>();
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = TestDevice.start();
		TwOfflineSDK.init(activity, "109", (event, json) -> { });
		TestDevice.settle();
	}

	private List<Integer> register() {
		codes.clear();
		// The dialog is built but never shown; doOneKeyRegister is called directly, and its answer
		// is posted, hence the settle.
		new TwLoginDialog(activity, 0, "8001", (event, json) -> codes.add(
				JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt())).doOneKeyRegister();
		TestDevice.settle();
		return codes;
	}

	@Test
	public void serverSuccessAnswers3000() {
		assertEquals(List.of(3000), register());
	}

	@Test
	public void unreachableOrRefusingServerAnswers3001() {
		String url = PaySettings.getInstance().getTwPayConfig().getUrl();
		// Nothing listens on port 1, so the request cannot connect.
		PaySettings.getInstance().getTwPayConfig().setUrl("http://127.0.0.1:1/twpay");
		assertEquals(List.of(3001), register());
		// The URL is restored before the key is changed, so the second failure comes from the
		// signature alone.
		PaySettings.getInstance().getTwPayConfig().setUrl(url);
		// a wrong app key: the server finds the signature false and refuses
		TwPaySetting.appKey = "wrongKey";
		assertEquals(List.of(3001), register());
	}
}
