/*
 * A mutable key/data pair for one stored entry; both strings start null until they are set.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 服务端存储的一条记录
 */
public class CacheModel {

	private String key;
	private String data;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
