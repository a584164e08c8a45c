/*
 * A plain mutable record of one item for sale, with every field kept as a string, including price.
 * QualatecPayConfig hands one out by id, and the config test reads id, name and price as parsed
 * from the goods entries; for example, g1 has the price string "6".
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 商品
 */
public class Goods {

	private String goodsId;
	private String goodsName;
	private String price;
	private String desc;
	private String callbackUrl;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
