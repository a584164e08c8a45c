/*
 * Gson output for the login callback; default Gson omits null fields.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 登录结果：3000、3006 成功，3001 失败，3002 取消
 */
public class LoginResultBean {

	public int code;
	public String userId;
	public String token;
	public String msg;
}
