/*
 * Listens for alarm-clock command broadcasts and makes its scheduler re-read the alarms from the
 * database only when command 1 arrives from a sender other than source 1. A broadcast without a
 * sender extra counts as source 1 and is ignored.
 */
package com.mivaro.gameunion.service.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlarmCommandReceiver extends BroadcastReceiver {
    final AlarmScheduler scheduler;

    AlarmCommandReceiver(AlarmScheduler scheduler)
    {
        this.scheduler = scheduler;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int commandid = intent.getIntExtra("com.mivaro.gameunion.alarmclock_broadcast_command_id", 0);
        int from = intent.getIntExtra("com.mivaro.gameunion.alarmclock_broadcast_from", 1);
        if (commandid == 1 && from != 1) {
            scheduler.reloadAlarms();
        }
    }
}
