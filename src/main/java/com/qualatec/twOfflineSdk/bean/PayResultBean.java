/*
 * Gson output for the pay callback; price stays a string and null fields are omitted.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 支付结果：9999 成功，2000 取消，1000 及其他为失败
 */
public class PayResultBean {

	public int code;
	public String msg;
	public String orderId;
	public String tradeId;
	public String price;
}
