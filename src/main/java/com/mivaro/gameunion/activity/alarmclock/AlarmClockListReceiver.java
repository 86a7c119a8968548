/*
 * Receives the alarm clock broadcast for the list activity and asks the activity to reload its
 * alarms.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlarmClockListReceiver extends BroadcastReceiver {
    final AlarmClockListActivity activity;

    AlarmClockListReceiver(AlarmClockListActivity alarmclocklistactivity) {
        activity = alarmclocklistactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing command id reads as 0 and a missing source as 2, so a broadcast lacking either
        // extra never triggers a reload.
        int i = intent.getIntExtra("com.mivaro.gameunion.alarmclock_broadcast_command_id", 0);
        int j = intent.getIntExtra("com.mivaro.gameunion.alarmclock_broadcast_from", 2);
        // Command 1 reloads the list unless the broadcast came from source 2
        if (i == 1 && j != 2) {
            activity.reloadAlarmClocks();
        }
    }
}
