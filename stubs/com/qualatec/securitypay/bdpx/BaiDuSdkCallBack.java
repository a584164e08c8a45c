// Stand-in for the Baidu channel SDK binding: the callback that BaiduPayer.init answers through.
package com.qualatec.securitypay.bdpx;

public class BaiDuSdkCallBack {
	public void Init(Boolean flag) {
	}
}
