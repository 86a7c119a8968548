package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态变化、标题栏刷新广播: 刷新首页标题栏.
 */
final class TitleRefreshReceiver extends BroadcastReceiver {
    final MainActivityLauncher launcher;

    TitleRefreshReceiver(MainActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        launcher.refreshTabs();
    }
}
