/*
 * Reacts to a new hour on the modify-alarm panel. It stores the hour, refreshes setTime first and
 * then recomputes alarmTime from it, marks the record started and rewrites the summary. item must
 * already have been set by show(record).
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.view.selectlistview.selecttext.SelectCallback;

final class AlarmSetHourListener implements SelectCallback {
	final AlarmSetPanel panel;
	AlarmSetHourListener(AlarmSetPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onNumberChanged() {
		panel.hourValue = panel.hourList.getNumber();
		panel.item.setTime = AlarmClockUtil.getCurrentMinuteMillis();
		panel.item.alarmTime = AlarmClockUtil.computeTriggerMillis(panel.item.setTime, panel.hourValue, panel.minuteValue,
				panel.repeatValue);
		panel.item.start = 1;
		panel.updateTimeText();
	}
}
