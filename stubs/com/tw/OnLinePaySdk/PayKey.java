// Stand-in for the TW online (360) SDK: the keys of the pay intent's extras.
package com.tw.OnLinePaySdk;

public class PayKey {
	public static final String GoodId = "GoodId";
	public static final String OrderSerial = "OrderSerial";
}
