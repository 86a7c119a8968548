package com.qihoo.gamecenter.sdk.suspend.common.server;

/**
 * 悬浮窗SDK的服务器地址，取自系统属性 gameunion.server（默认 http://127.0.0.1:8360/，以"/"结尾）。
 */
public final class BaseUrls {

	private static final String SERVER = withSlash(System.getProperty("gameunion.server",
			"http://127.0.0.1:8360/"));

	public static final String apiHost = SERVER;

	public static final String appStoreHost = SERVER;

	public static final String messageHost = SERVER;

	private static String withSlash(String url) {
		return url.endsWith("/") ? url : url + "/";
	}
}
