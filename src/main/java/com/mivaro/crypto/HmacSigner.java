/*
 * Computes an HMAC-SHA1 of data with key, both converted with the default charset, and returns the
 * 20-byte result as 28 Base64 characters; any failure becomes a SignatureException with the
 * cause's message.
 */
package com.mivaro.crypto;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner {
	public static String hmacSha1(String data, String key)
			throws SignatureException {

		String result = null;
		try {
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(),
					"HmacSHA1");

			Mac mac = Mac.getInstance("HmacSHA1");

			mac.init(signingKey);

			byte[] digest = mac.doFinal(data.getBytes());

			result = Base64Encoder.encode(digest);
		} catch (Exception e) {
			throw new SignatureException("Failed to generate HMAC : "
					+ e.getMessage());
		}

		return result;
	}
}
