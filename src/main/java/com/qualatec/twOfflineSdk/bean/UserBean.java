/*
 * Tools.getLoginUserBean fills it from SharedPreferences, and token may be null.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 本机保存的登录用户
 */
public class UserBean {

	public String userId;
	public String token;
}
