package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户信息同步广播(MeTabRefresher 发送): 更新【我】红点和标题栏.
 */
final class UserInfoChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UserInfoChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.tabController != null) {
            activity.tabController.refreshTabs();
        } else {
            activity.updateMePointVisibility();
        }
    }
}
