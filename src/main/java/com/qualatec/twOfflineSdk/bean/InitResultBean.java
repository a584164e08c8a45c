/*
 * Gson turns it into the init callback's JSON, for example {"code":4000}.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 初始化结果：4000 成功，4001 失败
 */
public class InitResultBean {

	public int code;
}
