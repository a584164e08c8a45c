/*
 * Keeps the game's Context and gameBak in statics and works out which configured paytype applies
 * to the current SIM. getCurCarrierPayWay asks InitPayService to refresh the operator and
 * province, takes its PayMethod, then searches the PaySettings config for the paytype whose id
 * equals the method's toString and copies that paytype's id, appId and appKey into a new PayWay.
 * Tools.generateUUID reads the stored Context, so setGameContext must run before the id can be
 * saved on the device.
 */
package com.qualatec.twOfflineSdk.paycfg;

import android.content.Context;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.tools.LogUtils;

/**
 * 游戏的 context、gameBak，以及从支付配置里取商品和当前运营商的支付方式。
 */
public class QualatecPayConfig {

	private static Context gameContext;
	private static String gameBak;
	/**
	 * A single eager instance, created when the class loads; getCurCarrierPayWay reads no instance
	 * state.
	 */
	private static final QualatecPayConfig payConfig = new QualatecPayConfig();

	public static void setGameContext(Context context) {
		gameContext = context;
	}

	public static Context getGameContext() {
		return gameContext;
	}

	public static void setGameBak(String bak) {
		gameBak = bak;
	}

	public static Goods getPayGood(String goodId) {
		return MobilePayerImpl.getGoodById(goodId);
	}

	public static QualatecPayConfig getPayConfig() {
		return payConfig;
	}

	/**
	 * 当前 SIM 卡运营商和省份对应的支付方式（id、appId、appKey），没有时返回 null
	 */
	public PayWay getCurCarrierPayWay() {
		MobilePayerImpl.PayMethod payMethod;
		try {
			InitPayService.getInstance().setOperatorAndProvince();
			payMethod = InitPayService.getInstance().getPayType();
		} catch (RuntimeException e) {
			// 没有运营商或没有支付配置
			LogUtils.w("获取运营商支付方式失败：" + e);
			return null;
		}
		TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();
		// A missing method or a missing config both mean no carrier payment is possible, and both
		// are reported as null, like an unmatched id.
		if (payMethod == null || twPayConfig == null) {
			return null;
		}
		for (Paytype paytype : twPayConfig.getPaytypes()) {
			// Matching is by string; for example, a PayMethod whose toString is "100001" picks the
			// paytype with id="100001", as in the test config.
			if (payMethod.toString().equals(paytype.getId())) {
				PayWay payWay = new PayWay();
				payWay.setId(paytype.getId());
				payWay.setAppId(paytype.getAppId());
				payWay.setAppKey(paytype.getAppKey());
				return payWay;
			}
		}
		return null;
	}
}
