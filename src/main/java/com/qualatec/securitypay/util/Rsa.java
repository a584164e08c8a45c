/*
 * Verifies a Base64 SHA1withRSA signature over the UTF-8 bytes of content, using a Base64 X.509
 * public key, and turns every error into false.
 */
package com.qualatec.securitypay.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class Rsa {

	/**
	 * 用 X.509 格式(Base64)的公钥校验内容的 SHA1withRSA 签名(Base64)；
	 * 不通过或出错时返回 false
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			// The MIME decoder skips line breaks and other characters outside the alphabet, so
			// keys and signatures wrapped across lines still decode.
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.getMimeDecoder().decode(sign));
		} catch (Exception e) {
			return false;
		}
	}
}
