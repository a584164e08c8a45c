// Stand-in for the AnZhi channel SDK binding: the callback that AnZhiManager answers through; the project's
// subclasses override what they need.
package com.qualatec.securitypay.anzhi;

public class AnZhiSdkCallBack {
	public void loginSuccessAZ(String uid) {
	}

	public void loginErroAZ(int code, String msg) {
	}

	/** result: JSON {"coed": 0 other, 1 paid, 2 paying, 3 cancelled, "code_desc", "azOrder", "cpOrder", "paytype"}. */
	public void payAZ(String result) {
	}

	public void QuitAZ() {
	}
}
