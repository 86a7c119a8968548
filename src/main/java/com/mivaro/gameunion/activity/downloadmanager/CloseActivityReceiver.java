package com.mivaro.gameunion.activity.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新的下载管理页打开时关闭旧的（广播带新页的 CLOSE_ACTIVITY_BROADCAST_ID）。
 */
final class CloseActivityReceiver extends BroadcastReceiver {
    final AppDownloadActivity activity;

    CloseActivityReceiver(AppDownloadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("CLOSE_ACTIVITY_BROADCAST_ID", 0);
        if (id != activity.activityId) {
            activity.finish();
        }
    }
}
