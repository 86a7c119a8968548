/*
 * Handler bound to the alarm list activity. Messages get no handling beyond the base class, and
 * ListRefreshTask uses it to post its repeats.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.os.Handler;
import android.os.Message;

final class AlarmClockListHandler extends Handler {
    final AlarmClockListActivity activity;

    AlarmClockListHandler(AlarmClockListActivity alarmclocklistactivity) {
        activity = alarmclocklistactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
