/*
 * Holds process-wide payment state in one lazily created instance: the parsed configuration, the
 * SIM-derived iccid, province and operator text, and progress flags. Other code reads and writes
 * these through plain getters and setters. Only getInstance is synchronized, so the fields
 * themselves have no locking. Flags start false and strings start null until a setter runs.
 */
package com.qualatec.securitypay;

import android.content.Context;

import com.qualatec.securitypay.bean.TwPayConfig;

/**
 * 支付运行时的全局状态：当前配置、SIM 信息和初始化、登录标志
 */
public class PaySettings {
	private static PaySettings instance;

	private Context context;
	private TwPayConfig twPayConfig;
	private String iccid;
	private String province;
	private String operators;
	private boolean init;
	private boolean endInit;
	private boolean login;
	private boolean mmInit;
	private boolean thirdPartLogined;

	private PaySettings() {
	}

	/**
	 * Synchronized so that two threads racing on first use still get one shared instance; later
	 * calls just return the stored object.
	 */
	public static synchronized PaySettings getInstance() {
		if (instance == null) {
			instance = new PaySettings();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public TwPayConfig getTwPayConfig() {
		return twPayConfig;
	}

	public void setTwPayConfig(TwPayConfig twPayConfig) {
		this.twPayConfig = twPayConfig;
	}

	/** 分发渠道，即当前配置的渠道号 */
	public String getDistributionChannels() {
		// Yields null instead of throwing when setTwPayConfig has not run yet.
		return twPayConfig == null ? null : twPayConfig.getChannelsId();
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}

	public boolean isEndInit() {
		return endInit;
	}

	public void setEndInit(boolean endInit) {
		this.endInit = endInit;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isMmInit() {
		return mmInit;
	}

	public boolean isThirdPartLogined() {
		return thirdPartLogined;
	}
}
