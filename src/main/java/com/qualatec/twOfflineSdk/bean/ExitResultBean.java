/*
 * Gson turns it into the JSON that CallbackManager hands to the exit callback.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 退出结果：5000 退出，5001 继续游戏
 */
public class ExitResultBean {

	public int code;
}
