package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到com.mivaro.gameunion.CLOSE_SELF_BROADCAST时关闭晒图的各个界面
 */
final class CloseSelfReceiver extends BroadcastReceiver {

    final Activity activity;

    CloseSelfReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
