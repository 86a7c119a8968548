/*
 * Reacts to a change on the new-alarm panel's optionList. It stores the choice, recomputes
 * alarmTime, stamps setTime, marks the record started and rewrites the summary.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.text.TextUtils;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.view.selectlistview.selecttext.SelectCallback;

final class AlarmEditOptionListener implements SelectCallback {
	final AlarmEditPanel panel;
	AlarmEditOptionListener(AlarmEditPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onNumberChanged() {
		panel.optionValue = panel.optionList.getNumber();
		
		// optionValue is not an argument here; it reaches the record only through updateRepeatMode
		// in the repeat and save listeners.
		panel.item.alarmTime = AlarmClockUtil.computeTriggerMillis(panel.item.setTime, panel.hourValue, panel.minuteValue,
				panel.repeatValue);
		panel.item.setTime = AlarmClockUtil.getCurrentMinuteMillis();
		panel.item.start = 1;
		
		String summary = AlarmClockUtil.buildAlarmSummary(0L, panel.hourList,
				panel.minuteList, panel.optionList, panel.repeatList);
		if (!TextUtils.isEmpty(summary)) {
			panel.timeText.setText(summary);
		}
	}
}
