package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用下载状态广播: 刷新标题栏的下载数.
 */
final class AppDownloadReceiver extends BroadcastReceiver {
    final MainActivity activity;

    AppDownloadReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.tabController != null) {
            activity.tabController.refreshTabs();
        }
    }
}
