package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * Opens the alarm editor for the tapped alarm row and reports the action to statistics under code
 * 2.
 */
final class ReminderClickListener implements android.view.View.OnClickListener {
    final AlarmClockViewHolder holder;
    final AlarmClockAdapter adapter;

    ReminderClickListener(AlarmClockViewHolder alarmclockviewholder,
            AlarmClockAdapter alarmclockadapter) {
        holder = alarmclockviewholder;
        adapter = alarmclockadapter;
    }

    @Override
    public final void onClick(View view) {
        // Header rows and rows without a record ignore the tap. The item comes from the holder, so
        // it is the row currently bound.
        if (holder.item.groupKey == null && holder.item.record != null) {
            ActivityLauncher.openAlarmClockEditor(holder.adapter.context,
                    null, holder.item.record, true);
            com.mivaro.gameunion.stats.StatsReporter.reportAlarmAction(2,
                    holder.item.record, "");
        }
    }
}
