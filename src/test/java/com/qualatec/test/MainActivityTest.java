/*
 * Clicks the demo activity's buttons and reads each outcome from the latest toast, as a player
 * would see it. Each test starts a fresh activity. Most tests call init first because login, pay
 * and the declare message depend on it. Pay also needs a guest login, which is done through the
 * login dialog's guest button.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.GridView;

import com.popcap.pvz2cthdtw.R;
import com.qualatec.TestDevice;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The demo screen's buttons, each read from the toast it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void setUp() {
		main = TestDevice.start();
	}

	private String click(int button) {
		main.findViewById(button).performClick();
		TestDevice.settle();
		// Only the newest toast is compared; earlier toasts from the same test are ignored.
		return ShadowToast.getTextOfLatestToast();
	}

	private String init() {
		return click(R.id.init);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void initShowsSuccess() {
		assertEquals("Init game successful", init());
	}

	private String loginAsGuest() {
		click(R.id.login);
		dialog().findViewById(R.id.tw_offline_guest).performClick();
		TestDevice.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginThroughGuestButtonShowsUserId() {
		init();
		assertEquals("login success--uid===", loginAsGuest());
	}

	@Test
	public void payThroughPhonePayShowsUnpaid() {
		init();
		loginAsGuest();
		click(R.id.pay);
		GridView grid = dialog().findViewById(R.id.payGridView);
		// The phone pay item is found by its value, so the test does not depend on the order of
		// the grid.
		int phonePay = -1;
		for (int i = 0; i < grid.getCount(); i++) {
			if (grid.getItemAtPosition(i) == PayMethodType.PHONEPAY) {
				phonePay = i;
			}
		}
		grid.performItemClick(null, phonePay, phonePay);
		TestDevice.settle();
		assertEquals("failed error msg is 未付费，订购没有完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void declareButtonShowsDeclareMsg() {
		init();
		assertEquals("declareMsg is 本游戏为单机游戏，部分道具需付费购买，请理性消费。客服热线请见游戏内说明。",
				click(R.id.getDeclareMsg));
	}

	@Test
	public void exitThenStayShowsCanceled() {
		init();
		click(R.id.exit);
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestDevice.settle();
		assertEquals("User canceled exit ", ShadowToast.getTextOfLatestToast());
	}
}
