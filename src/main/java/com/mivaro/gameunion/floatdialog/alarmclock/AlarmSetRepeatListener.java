/*
 * Reacts to a change on the modify-alarm panel's repeat list. It stores the choice, updates the
 * record's type and optionList visibility, stamps setTime, marks the record started and refreshes
 * the summary; alarmTime is left as it was.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.view.selectlistview.selecttext.SelectCallback;

final class AlarmSetRepeatListener implements SelectCallback {
	final AlarmSetPanel panel;
	AlarmSetRepeatListener(AlarmSetPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onNumberChanged() {
		panel.repeatValue = panel.repeatList.getNumber();
		// Needs item from show(record); optionValue is passed second and repeatValue third.
		panel.updateRepeatMode(panel.item, panel.optionValue, panel.repeatValue);
		
		panel.item.setTime = AlarmClockUtil.getCurrentMinuteMillis();
		panel.item.start = 1;
		panel.updateTimeText();
	}
}
