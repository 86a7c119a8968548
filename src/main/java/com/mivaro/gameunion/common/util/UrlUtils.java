package com.mivaro.gameunion.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * url编码
 */
public final class UrlUtils {
	public static String encode(String str) throws UnsupportedEncodingException {
		String retStr = str;
		retStr = retStr.replaceAll(" ", "%20");
		StringBuffer sbuf = new StringBuffer();
		int ch;
		for (int i = 0; i < retStr.length(); i++) {
			ch = retStr.charAt(i);
			byte[] bList = String.valueOf((char) ch).getBytes();
			if (bList == null || bList.length <= 0) {
				throw new UnsupportedEncodingException();
			} else if (bList.length == 1) {
				sbuf.append((char) ch);
				continue;
			}

			sbuf.append(URLEncoder.encode(new String(bList), "UTF-8"));
		}
		retStr = sbuf.toString();
		return retStr;
	}
}
