/*
 * On any user info error broadcast, opens the user settings screen through LoginManager, then
 * shows a refresh-failed toast using the receiving context.
 */
package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;

/**
 * 用户信息错误广播接收者
 */
final class UserInfoErrorReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UserInfoErrorReceiver(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent's content is ignored, so every delivery acts the same way.
		LoginManager.startUserSettingActivity();
		ToastUtil.show(context, R.string.refresh_user_info_error);
	}
}
