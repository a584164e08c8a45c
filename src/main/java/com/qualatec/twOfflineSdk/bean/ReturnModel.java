/*
 * Gson fills it from a server answer by field name, so a missing field stays null; redeemCode
 * treats code "0000" as success.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 服务端应答：code（"0000" 为成功）和 content
 */
public class ReturnModel {

	private String code;
	private String content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
