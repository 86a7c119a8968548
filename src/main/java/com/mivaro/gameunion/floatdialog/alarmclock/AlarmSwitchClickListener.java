package com.mivaro.gameunion.floatdialog.alarmclock;

import android.view.View;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 闹钟列表项的开关：打开时关闭闹钟，关闭时重新开启
 */
final class AlarmSwitchClickListener implements View.OnClickListener {
	final ViewHolder holder;
	AlarmSwitchClickListener(ViewHolder holder) {
		this.holder = holder;
	}
	@Override
	public final void onClick(View v) {
		if (null == holder.item) {
			return;
		}
		if (v == holder.onView) {
			if (AlarmClockUtil.disableAlarm(holder.context, holder.item, 4)) {
				StatsReporter.reportAlarmAction(0, holder.item, "");
			}
		} else if (AlarmClockUtil.enableAlarm(holder.context, holder.item, 4)) {
			StatsReporter.reportAlarmAction(1, holder.item, "");
		}
		if (1 == holder.item.start) {
			holder.showEnabledState();
		} else {
			holder.showDisabledState();
		}
	}
}
