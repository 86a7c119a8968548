/*
 * Handles the add button on the alarm list. It opens the alarm editor with no existing record, so
 * the editor starts a new alarm, and then reports the click to statistics.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;

final class AddAlarmClickListener implements android.view.View.OnClickListener {
    final AlarmClockListActivity activity;

    AddAlarmClickListener(AlarmClockListActivity alarmclocklistactivity) {
        activity = alarmclocklistactivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openAlarmClockEditor(activity, null, null, true);
        com.mivaro.gameunion.stats.StatsReporter.reportAddAlarmClick("");
    }
}
