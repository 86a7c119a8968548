package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 交友信息(关注关系)变化广播: 刷新用户Tab状态.
 */
final class AccountReceiver extends BroadcastReceiver {
    final MainActivity activity;

    AccountReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshUserTab();
    }
}
