/*
 * Receives broadcast intents and reads an integer command id extra. When the id is 1, it asks the
 * owning LocalGameActivity to refresh its alarm state. Any other id is ignored, including the
 * default 0 used when the extra is absent.
 */
package com.mivaro.gameunion.activity.localgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播消息接收器
 * 
 */
final class AlarmCommandReceiver extends BroadcastReceiver {

    final LocalGameActivity activity;

    AlarmCommandReceiver(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int commandid = intent
                .getIntExtra("com.mivaro.gameunion.alarmclock_broadcast_command_id", 0);
        int from = intent
                .getIntExtra("com.mivaro.gameunion.alarmclock_broadcast_from", 2);
        if (commandid == 1) {
            activity.refreshAlarmState();
        }
    }

}
