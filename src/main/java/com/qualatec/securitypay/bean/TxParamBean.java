/*
 * Holds the channel's WeChat, QQ and payment parameters, filled one setter per value while the
 * configuration is read. Every value, the unit price included, is kept as the text it was given.
 * Any parameter missing from the configuration stays null.
 */
package com.qualatec.securitypay.bean;

/**
 * 应用宝渠道参数，由 twpay.xml 的 channelpropertys 解析而来
 */
public class TxParamBean {
	private String wxAppId;
	private String wxAppKey;
	private String qqAppId;
	private String qqAppKey;
	private String pf;
	private String pfKey;
	private String sessionId;
	private String sessionType;
	private String offerId;
	private String zoneId;
	/**
	 * Text like the rest, so it must be parsed before it is used as an amount.
	 */
	private String unitPrice;
	private String appKey;

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public void setWxAppKey(String wxAppKey) {
		this.wxAppKey = wxAppKey;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public void setQqAppKey(String qqAppKey) {
		this.qqAppKey = qqAppKey;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
