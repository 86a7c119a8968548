package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

/**
 * Switches one alarm between enabled and disabled when its toggle is tapped, reports the change to
 * statistics and redraws the list.
 */
final class ToggleClickListener implements android.view.View.OnClickListener {
    final AlarmClockViewHolder holder;
    final AlarmClockAdapter adapter;

    ToggleClickListener(AlarmClockViewHolder alarmclockviewholder,
            AlarmClockAdapter alarmclockadapter) {
        holder = alarmclockviewholder;
        adapter = alarmclockadapter;
    }

    @Override
    public final void onClick(View view) {
        // Header rows ignore the tap. A start value of 1 means enabled, so the alarm is disabled
        // and code 0 is reported; any other value enables it and reports code 1. Both calls pass
        // source 2.
        if (holder.item.groupKey == null) {
            if (holder.item.record.start == 1L) {
                AlarmClockUtil.disableAlarm(holder.adapter.context,
                        holder.item.record, 2);
                com.mivaro.gameunion.stats.StatsReporter.reportAlarmAction(0,
                        holder.item.record, "");
            } else {
                AlarmClockUtil.enableAlarm(holder.adapter.context,
                        holder.item.record, 2);
                com.mivaro.gameunion.stats.StatsReporter.reportAlarmAction(1,
                        holder.item.record, "");
            }
            // Redrawing rebinds the rows, and getView reads start again to choose each indicator.
            holder.adapter.notifyDataSetChanged();
        }
    }
}
