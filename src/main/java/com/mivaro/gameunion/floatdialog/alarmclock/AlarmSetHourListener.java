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
		panel.item.baseMillis = AlarmClockUtil.getCurrentMinuteMillis();
		panel.item.triggerMillis = AlarmClockUtil.computeTriggerMillis(panel.item.baseMillis, panel.hourValue, panel.minuteValue,
				panel.repeatValue);
		panel.item.enabled = 1;
		panel.updateTimeText();
	}
}
