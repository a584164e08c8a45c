/*
 * Delegates to the common Des.encryption, so the Base64 ciphertext is identical to what it
 * produces.
 */
package com.qualatec.sdk.util;

/**
 * 与 com.qualatec.securitypay.common.Des 相同的 DES 加密
 */
public class Des {

	public static String encrypt(String plain) {
		return com.qualatec.securitypay.common.Des.encryption(plain);
	}
}
