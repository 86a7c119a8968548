package com.qihoo.gamecenter.sdk.suspend.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 悬浮窗SDK的本地设置（float_sdk_share_preference）与游戏联盟相关的判断。
 */
public final class GameUnionUtil {

	private static final String PREFERENCE = "float_sdk_share_preference";

	/** 关闭了悬浮窗的游戏包名，格式 ":pkg1:pkg2:" */
	private static final String KEY_DISABLED = "float_disabled_packages";

	/** 服务端同步下来的悬浮窗配置 {"pkg":[...]} */
	private static final String KEY_CONFIG = "float_package_config";

	/** 浮标项开关的前缀，后接 actionId */
	private static final String KEY_ITEM_PREFIX = "float_item_enabled_";

	/** 游戏联盟（宿主）登记的版本号，登记过即开启联盟 */
	private static final String KEY_GAMEUNION_VERSION = "com.qihoo.gameunion_verson_code";

	private GameUnionUtil() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
	}

	/** 关闭了悬浮窗的游戏列表，至少为 ":" */
	public static String getDisabledPackages(Context context) {
		String value = prefs(context).getString(KEY_DISABLED, ":");
		return value.startsWith(":") ? value : ":" + value;
	}

	public static void saveDisabledPackages(Context context, String value) {
		prefs(context).edit().putString(KEY_DISABLED, value).commit();
	}

	/** 悬浮窗配置json，没有时为空串 */
	public static String loadConfig(Context context) {
		return prefs(context).getString(KEY_CONFIG, "");
	}

	public static void saveConfig(Context context, String json) {
		prefs(context).edit().putString(KEY_CONFIG, json == null ? "" : json).commit();
	}

	/** 设置界面里浮标项的开关，默认开 */
	public static boolean isItemEnabled(Context context, String actionId) {
		return prefs(context).getBoolean(KEY_ITEM_PREFIX + actionId, true);
	}

	public static void setItemEnabled(Context context, String actionId, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_ITEM_PREFIX + actionId, enabled).commit();
	}

	/** 游戏联盟开关：宿主登记过版本号即为开启 */
	public static boolean isSwitchOpen(Context context) {
		return !TextUtils.isEmpty(prefs(context).getString(KEY_GAMEUNION_VERSION, ""));
	}

	/** 包名对应的应用是否已安装 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
