package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.activity.login.LoginManager;

/**
 * 服务器要求退出登录(会话失效)的广播: 刷新首页并提示重新登录.
 */
final class LogoutReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LogoutReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.mainHandler != null) {
            activity.mainHandler.sendEmptyMessage(10);
        }
        LoginManager.showRelogin();
    }
}
