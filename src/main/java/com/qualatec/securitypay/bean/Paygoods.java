/*
 * Plain holder for one goods item's billing values under a single pay type, filled by setters
 * while the configuration is parsed; Paytype keeps these objects in its paygoods map keyed by
 * goods id. Every value, including the amount and the flags, is stored as the raw text passed to
 * the setter, with no parsing, trimming or validation. A missing attribute leaves its field null.
 */
package com.qualatec.securitypay.bean;

/**
 * 某支付方式下一个商品的计费信息，由 twpay.xml 的 paygood 节点解析而来
 */
public class Paygoods {
	private String goodsId;
	/**
	 * Stored as text, not a number: any price arithmetic or comparison must parse it first and
	 * handle null.
	 */
	private String money;
	private String payCode;
	private String nextCycle;
	/**
	 * Each operator has its own code field; picking the one that applies to a purchase is left to
	 * the caller.
	 */
	private String cmccCode;
	private String cuccCode;
	private String ctccCode;
	private String feeCode;
	/**
	 * A string rather than a boolean, so checks must compare its text, and it is null when the
	 * attribute is absent.
	 */
	private String isRepeat;
	private String tip;
	private String okInfo;
	private String productNum;
	private String contentCode;
	private String productId;
	private String goodsubid;
	private String productCode;
	private String requestId;
	private String appChargeId;
	private String txSaveNum;
	private String txGoodsName;
	private String txGoodsDes;
	private String goodsCode;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setNextCycle(String nextCycle) {
		this.nextCycle = nextCycle;
	}

	public String getCmccCode() {
		return cmccCode;
	}

	public void setCmccCode(String cmccCode) {
		this.cmccCode = cmccCode;
	}

	public String getCuccCode() {
		return cuccCode;
	}

	public void setCuccCode(String cuccCode) {
		this.cuccCode = cuccCode;
	}

	public void setCtccCode(String ctccCode) {
		this.ctccCode = ctccCode;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}

	public String getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getOkInfo() {
		return okInfo;
	}

	public void setOkInfo(String okInfo) {
		this.okInfo = okInfo;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setGoodsubid(String goodsubid) {
		this.goodsubid = goodsubid;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setAppChargeId(String appChargeId) {
		this.appChargeId = appChargeId;
	}

	public void setTxSaveNum(String txSaveNum) {
		this.txSaveNum = txSaveNum;
	}

	public void setTxGoodsName(String txGoodsName) {
		this.txGoodsName = txGoodsName;
	}

	public void setTxGoodsDes(String txGoodsDes) {
		this.txGoodsDes = txGoodsDes;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}
}
