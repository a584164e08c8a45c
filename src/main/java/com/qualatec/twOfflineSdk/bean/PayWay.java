/*
 * A mutable description of one way to pay. QualatecPayConfig.getCurCarrierPayWay fills only id,
 * appId and appKey from the matching config paytype, so feeCode and realPrice stay null until a
 * caller sets them. Instances are passed to carrierPay and channelPay.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 支付方式：配置里的支付类型 id 及其 appId、appKey，支付时的计费码和价格
 */
public class PayWay {

	private String id;
	private String appId;
	private String appKey;
	private String feeCode;
	private String realPrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}
}
