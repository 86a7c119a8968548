package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户登录、退出广播: 刷新【我】红点并重新激活当前Tab.
 */
final class LoginNotifyReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LoginNotifyReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.mainHandler != null) {
            activity.mainHandler.sendEmptyMessage(10);
        }
    }
}
