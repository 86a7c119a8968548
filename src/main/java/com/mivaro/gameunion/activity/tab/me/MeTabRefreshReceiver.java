package com.mivaro.gameunion.activity.tab.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态、用户信息、【我】刷新广播: 刷新【我】页.
 */
final class MeTabRefreshReceiver extends BroadcastReceiver {
    final TabMeActivity activity;

    MeTabRefreshReceiver(TabMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.refresh();
        }
    }
}
