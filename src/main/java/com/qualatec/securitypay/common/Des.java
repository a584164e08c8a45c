/*
 * DES with one fixed key. encryption turns UTF-8 text into Base64 ciphertext, and decrypt reverses
 * it. Both go through crypt, which builds a fresh key and Cipher on every call, so no cipher state
 * is shared between calls.
 */
package com.qualatec.securitypay.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding 加解密，密文为标准 Base64。只用 JDK，服务端也可直接使用。
 * 失败时抛出 IllegalArgumentException。
 */
public class Des {
	private static final String KEY = "Tw0ff109";

	public static String encryption(String plain) {
		byte[] data = crypt(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(data);
	}

	public static String decrypt(String encrypted) {
		// trim removes surrounding whitespace, such as a trailing newline, before decoding;
		// malformed Base64 throws IllegalArgumentException from the decoder itself.
		byte[] data = crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encrypted.trim()));
		return new String(data, StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, byte[] input) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// DESKeySpec reads the first 8 bytes of the key, and the ASCII constant supplies
			// exactly 8.
			cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.US_ASCII))));
			return cipher.doFinal(input);
		} catch (Exception e) {
			throw new IllegalArgumentException("DES failed: " + e.getMessage(), e);
		}
	}
}
