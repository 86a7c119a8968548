package com.mivaro.gameunion.common.http;

import com.mivaro.gameunion.common.util.UrlUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpURLConnection的创建
 */
final class HttpConnector {

	private static final int TIMEOUT = 15000;

	/** 打开GET连接：15秒超时，接受gzip，不跟随跳转 */
	final HttpURLConnection openConnection2(String url) throws IOException {
		final HttpURLConnection conn = (HttpURLConnection) new URL(
				UrlUtils.encode(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setInstanceFollowRedirects(false);
		conn.setRequestProperty("Accept-Encoding", "gzip");
		conn.setRequestProperty("Charset", "UTF-8");
		return conn;
	}
}
