/*
 * Describes one pay type from the configuration: its identifying and account values as raw
 * strings, its position in the configured list, and the goods it can charge for. The goods map is
 * created along with the object and has no setter, so parsing code adds entries through
 * getPaygoods. A second entry with the same goods id replaces the first, as HashMap.put does.
 * TwPayConfig holds these objects in its paytypes list.
 */
package com.qualatec.securitypay.bean;

import java.util.HashMap;

/**
 * 一种支付方式，由 twpay.xml 的 paytype 节点解析而来；paygoods 以商品id为键
 */
public class Paytype {
	private String id;
	private String name;
	private String currencyUnit;
	private String appId;
	private String appKey;
	private String cpid;
	private String cpCode;
	private String operators;
	private String province;
	private String softcode;
	private String softkey;
	private String sdkversion;
	private String goodversion;
	private String onlinePayAppId;
	private String sellOff;
	private String channelid;
	/** 在配置列表中的位置，PayHelper 排序用 */
	private int index;
	/**
	 * Not null, because it is initialized here and never reassigned; getPaygoods returns this same
	 * map, so a change made by any caller is seen by every holder of this Paytype.
	 */
	private HashMap<String, Paygoods> paygoods = new HashMap<String, Paygoods>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCurrencyUnit() {
		return currencyUnit;
	}

	public void setCurrencyUnit(String currencyUnit) {
		this.currencyUnit = currencyUnit;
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

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSoftcode(String softcode) {
		this.softcode = softcode;
	}

	public void setSoftkey(String softkey) {
		this.softkey = softkey;
	}

	public String getSdkversion() {
		return sdkversion;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public String getGoodversion() {
		return goodversion;
	}

	public void setGoodversion(String goodversion) {
		this.goodversion = goodversion;
	}

	public String getOnlinePayAppId() {
		return onlinePayAppId;
	}

	public void setOnlinePayAppId(String onlinePayAppId) {
		this.onlinePayAppId = onlinePayAppId;
	}

	/**
	 * Stored as text, so any on/off test is a string comparison made by the caller.
	 */
	public String getSellOff() {
		return sellOff;
	}

	public void setSellOff(String sellOff) {
		this.sellOff = sellOff;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Defaults to 0 when never set.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public HashMap<String, Paygoods> getPaygoods() {
		return paygoods;
	}
}
