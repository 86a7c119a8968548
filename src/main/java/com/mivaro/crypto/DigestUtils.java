/*
 * Hashes input with the named MessageDigest algorithm and returns lowercase hex, two digits per
 * byte; any exception, such as an unknown algorithm name, yields an empty string.
 */
package com.mivaro.crypto;

import java.security.MessageDigest;

public final class DigestUtils {
	public static String hexDigest(byte[] input, String digestScheme) {
		String string = "";
		try {
			byte[] src = MessageDigest.getInstance(digestScheme).digest(input);
			StringBuffer strBuilder = new StringBuffer(src.length * 2);
			
			for (int i = 0; i < src.length; i++) {
				// High nibble first, so byte 0xA5 becomes "a5".
				strBuilder.append(Character.forDigit((src[i] & 0xF0) >> 4, 16));
				strBuilder.append(Character.forDigit(src[i] & 0x0F, 16));
			}
			
			string = strBuilder.toString();
		} catch (Exception e) {
		}
		
		return string;
	}

}
