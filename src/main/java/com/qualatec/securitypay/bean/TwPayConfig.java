/*
 * Carries the parsed payment configuration: merchant, application and channel identity, the
 * phone-payment portal, the sync server base address, version data, and lists of goods and pay
 * types. PaySettings holds the current instance, and HttpAsyncTask reads url from it to build
 * request addresses.
 */
package com.qualatec.securitypay.bean;

import com.qualatec.twOfflineSdk.bean.Goods;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 支付配置 twpay.xml 的内容
 */
public class TwPayConfig {
	private String merchantId;
	private String merchantName;
	private String applicationId;
	private String applicationName;
	private String channelsId;
	/** 手机支付的入口：NONE、MM、CMCC、CUCC、CTCC 等 */
	private String portal;
	/** 同步服务器地址 */
	private String url;
	private Date versionTime;
	private String versionCode;
	private String telephone;
	/**
	 * Both lists start empty and have no setters; the getters hand out the live lists, so parsing
	 * fills them in place.
	 */
	private List<Goods> goodses = new ArrayList<Goods>();
	private List<Paytype> paytypes = new ArrayList<Paytype>();

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getChannelsId() {
		return channelsId;
	}

	public void setChannelsId(String channelsId) {
		this.channelsId = channelsId;
	}

	public String getPortal() {
		return portal;
	}

	public void setPortal(String portal) {
		this.portal = portal;
	}

	/**
	 * Used as a base with an operation path appended: base B with OP_SYNC gives B + "/sync", so a
	 * trailing slash here would produce a double slash.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getVersionTime() {
		return versionTime;
	}

	public void setVersionTime(Date versionTime) {
		this.versionTime = versionTime;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public List<Goods> getGoodses() {
		return goodses;
	}

	public List<Paytype> getPaytypes() {
		return paytypes;
	}
}
