package com.mivaro.gameunion.floatdialog.alarmclock;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.view.selectlistview.selecttext.SelectCallback;

/**
 * 修改闹钟面板：每天/工作日选项变化
 */
final class AlarmSetOptionListener implements SelectCallback {
	final AlarmSetPanel panel;
	AlarmSetOptionListener(AlarmSetPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onNumberChanged() {
		panel.optionValue = panel.optionList.getNumber();
		panel.updateRepeatMode(panel.item, panel.optionValue, panel.repeatValue);
		panel.item.setTime = AlarmClockUtil.getCurrentMinuteMillis();
		panel.item.alarmTime = AlarmClockUtil.computeTriggerMillis(panel.item.setTime, panel.hourValue, panel.minuteValue,
				panel.repeatValue);
		panel.item.start = 1;
		panel.updateTimeText();
	}
}
