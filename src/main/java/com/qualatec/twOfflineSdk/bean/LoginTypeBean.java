/*
 * One selectable login method, made of an int code and a display name, as returned in the list
 * from getLoginTypeList.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 登录方式：101 游客登录，100 360登录
 */
public class LoginTypeBean {

	private int loginType;
	private String loginTypeName;

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getLoginTypeName() {
		return loginTypeName;
	}

	public void setLoginTypeName(String loginTypeName) {
		this.loginTypeName = loginTypeName;
	}
}
