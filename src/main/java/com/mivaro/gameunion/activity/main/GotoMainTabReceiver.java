package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 切换主Tab广播(ActivityLauncher.sendMainTabBroadcast): extras tabId / subTabId.
 */
final class GotoMainTabReceiver extends BroadcastReceiver {
    final MainActivity activity;

    GotoMainTabReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int tabId = intent.getIntExtra("tabId", 0);
        int subTabId = intent.getIntExtra("subTabId", -1);
        activity.switchTab(tabId, subTabId);
    }
}
