package com.mivaro.gameunion.common.config;

/**
 * 服务器地址。都取自系统属性 gameunion.server（默认 http://127.0.0.1:8360/，以"/"结尾），
 * 读取于类加载时（字段不是编译期常量，调用方不会内联）。
 */
public final class CdnUrls {

	/** 服务器根地址，以"/"结尾 */
	public static final String BASE_URL = withSlash(System.getProperty("gameunion.server",
			"http://127.0.0.1:8360/"));

	/** 接口地址 3/...、2/...、market/... */
	public static final String apiUrl = BASE_URL;

	/** 游戏市场地址 xgamebox/...、AppStore/... */
	public static final String marketUrl = BASE_URL;

	/** 消息地址 message/... */
	public static final String messageUrl = BASE_URL;

	/** Top2000数据文件 html/gamecenter/... */
	public static final String dataFileUrl = BASE_URL;

	/** 助手黑名单数据文件 html/gamecenter/... */
	public static final String helperFileUrl = BASE_URL;

	/** 统计上报地址 */
	public static final String baseUrl = BASE_URL;

	/** 测试模式：启动时不初始化设备信息、崩溃处理和任务管理（系统属性 gameunion.testmode） */
	public static boolean testMode = Boolean.getBoolean("gameunion.testmode");

	/** 游戏中心自身回到前台时也按前台游戏处理 */
	public static boolean cdnEnabled = false;

	/** 自升级检测地址带随机uuid，避免缓存 */
	public static boolean appendUuid = true;

	/** 自升级检测等CDN接口的地址 */
	public static String getCdnUrl() {
		return BASE_URL;
	}

	private static String withSlash(String url) {
		return url.endsWith("/") ? url : url + "/";
	}
}
