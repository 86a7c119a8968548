package com.mivaro.gameunion.common.util;

import com.mivaro.crypto.DigestUtils;

import java.io.UnsupportedEncodingException;

/**
 * 字符串散列
 */
public final class HashUtil {

	/**
	 * UTF-8字节的MD5，32位小写十六进制；null返回null
	 */
	public static String hash(String text) {
		if (text == null) {
			return null;
		}
		try {
			return DigestUtils.hexDigest(text.getBytes("UTF-8"), "MD5");
		} catch (UnsupportedEncodingException e) {
			return DigestUtils.hexDigest(text.getBytes(), "MD5");
		}
	}
}
