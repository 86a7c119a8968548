/*
 * Reacts to a change on the new-alarm panel's repeat list. It stores the choice, recomputes the
 * record's type and optionList visibility, stamps setTime, marks the record started and rewrites
 * the summary.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.text.TextUtils;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.view.selectlistview.selecttext.SelectCallback;

final class AlarmEditRepeatListener implements SelectCallback {
	final AlarmEditPanel panel;
	AlarmEditRepeatListener(AlarmEditPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onNumberChanged() {
		panel.repeatValue = panel.repeatList.getNumber();
		// Unlike the hour and minute listeners, this leaves alarmTime as it was; only type
		// changes.
		panel.updateRepeatMode(panel.item, panel.optionValue, panel.repeatValue);

		panel.item.setTime = AlarmClockUtil.getCurrentMinuteMillis();
		panel.item.start = 1;
		
		String summary = AlarmClockUtil.buildAlarmSummary(0L, panel.hourList,
				panel.minuteList, panel.optionList, panel.repeatList);
		if (!TextUtils.isEmpty(summary)) {
			panel.timeText.setText(summary);
		}
	}
}
