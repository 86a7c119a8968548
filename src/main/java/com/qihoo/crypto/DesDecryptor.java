/*
 * Decrypts DES/CBC/PKCS5 ciphertext into a UTF-8 string, using the key's UTF-8 bytes as both the
 * DES key and the IV.
 */
package com.qihoo.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesDecryptor {
	public static String decrypt(byte[] message, String key) {
		try {
			if (message != null) {
				DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				// The IV must be 8 bytes, so the key must encode to exactly 8 bytes; otherwise, as
				// with a null key or bad padding, the catch returns null.
				cipher.init(Cipher.DECRYPT_MODE, secretKey, new  IvParameterSpec(key.getBytes("UTF-8")));
				byte[] clearText = cipher.doFinal(message);
				final String plainText = new String(clearText, "UTF-8");
				return plainText;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
