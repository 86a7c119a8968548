package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 设置界面关闭时，若设置有变更，通知宿主（广播带上游戏包名）。
 */
final class SettingChangeNotifier {
	static final String ACTION = "com.qihoo.gameunion.float_setting_change_broadcast";
	static final String EXTRA_PACKAGE = "com.qihoo.gameunion.float_curr_game_pkgname";

	private SettingChangeNotifier() {
	}

	static void notifyChanged(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return;
		}
		Intent intent = new Intent(ACTION);
		intent.putExtra(EXTRA_PACKAGE, packageName);
		context.sendBroadcast(intent);
	}
}
