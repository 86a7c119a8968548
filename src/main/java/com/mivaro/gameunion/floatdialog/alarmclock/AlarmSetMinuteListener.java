package com.mivaro.gameunion.floatdialog.alarmclock;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.view.selectlistview.selecttext.SelectCallback;

/**
 * 修改闹钟面板：分钟选择变化
 */
final class AlarmSetMinuteListener implements SelectCallback {
	final AlarmSetPanel panel;
	AlarmSetMinuteListener(AlarmSetPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onNumberChanged() {
		panel.minuteValue = panel.minuteList.getNumber();
		panel.item.setTime = AlarmClockUtil.getCurrentMinuteMillis();
		panel.item.alarmTime = AlarmClockUtil.computeTriggerMillis(panel.item.setTime, panel.hourValue, panel.minuteValue,
				panel.repeatValue);
		panel.item.start = 1;
		panel.updateTimeText();
	}
}
