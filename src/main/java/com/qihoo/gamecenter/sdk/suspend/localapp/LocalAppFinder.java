package com.qihoo.gamecenter.sdk.suspend.localapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 本机安装的游戏：读出包信息和游戏接入360 SDK时在清单里写的 appkey / appid。
 */
public final class LocalAppFinder {
	/** 360 SDK 的 appkey 与 appid（清单 meta-data） */
	private static final String META_APPKEY = "QHOPENSDK_APPKEY";
	private static final String META_APPID = "QHOPENSDK_APPID";

	private LocalAppFinder() {
	}

	/**
	 * 已安装的游戏，tag 为 appkey，label 为 appid；没装时为null
	 */
	public static GameApp getGameApp(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		GameApp app = new GameApp();
		app.setPackageName(packageName);
		app.setVersionCode(info.versionCode);
		app.setVersionName(info.versionName);
		app.setTimestamp(info.lastUpdateTime);
		ApplicationInfo appInfo = info.applicationInfo;
		if (appInfo != null) {
			app.setSourceDir(appInfo.sourceDir);
			CharSequence name = appInfo.loadLabel(pm);
			app.setAppName(name == null ? packageName : name.toString());
			Bundle meta = appInfo.metaData;
			if (meta != null) {
				app.setTag(metaString(meta, META_APPKEY));
				app.setLabel(metaString(meta, META_APPID));
			}
		}
		return app;
	}

	// meta-data 的值可能被写成数字
	private static String metaString(Bundle meta, String key) {
		Object value = meta.get(key);
		return value == null ? null : String.valueOf(value);
	}
}
