/*
 * Encrypts and decrypts UTF-8 text with DESede, with both public methods going through crypt,
 * which builds a new Cipher for every call from the key's UTF-8 bytes.
 */
package com.qualatec.securitypay.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(DESede/ECB/PKCS5Padding) 加解密，key 为 24 个字符，密文为标准 Base64。只用 JDK。
 * 失败时抛出 IllegalArgumentException。
 */
public class DesUtil {

	public static String encrypt3des(String data, String key) {
		byte[] out = crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key);
		return Base64.getEncoder().encodeToString(out);
	}

	public static String decrypt3des(String data, String key) {
		// Surrounding whitespace is trimmed before decoding because the basic Base64 decoder
		// rejects any character outside its alphabet, such as a trailing newline.
		byte[] out = crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data.trim()), key);
		return new String(out, StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, byte[] input, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
			return cipher.doFinal(input);
		} catch (Exception e) {
			throw new IllegalArgumentException("3DES failed: " + e.getMessage(), e);
		}
	}
}
