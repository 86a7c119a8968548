/*
 * Saves a new alarm from the edit panel. The selected time must lie after the current minute; if
 * it does not, a default tip is shown. Otherwise the panel's record is filled from the selectors,
 * toggles and owner's app, inserted, and announced by broadcasting command 4. The save is then
 * reported and the dialog moves to state 2.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.view.View;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockBroadcasts;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.floatdialog.TipView;
import com.mivaro.gameunion.stats.StatsReporter;

final class AlarmEditSaveListener implements View.OnClickListener {
	final AlarmEditPanel panel;
	AlarmEditSaveListener(AlarmEditPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onClick(View v) {
		// Without an app there is no name, icon or package to store, so the click is ignored.
		if (null == panel.owner || null == panel.owner.app) {
			return;
		}
		
		boolean canCreate = false;
		if (null != panel.hourList && null != panel.minuteList && null != panel.optionList
				&& null != panel.repeatList) {
			// The check works from the lists' live selections, while alarmTime below is computed
			// from the int fields.
			long triggerMillis = AlarmClockUtil.computeAlarmTime(0L, panel.hourList, panel.minuteList,
					panel.optionList, panel.repeatList);
			// 未到当前时间点，无法创建闹钟
			if (triggerMillis > AlarmClockUtil.getCurrentMinuteMillis()) {
				// A time equal to the current minute fails the strict comparison, so only a later
				// minute can be saved.
				canCreate = true;
			}
		}

		if (!canCreate) {
			TipView.showDefaultTip();
		} else {
			if (null == panel.item) {
				panel.item = new AlarmClockRecord();
			}

			panel.item.setTime = AlarmClockUtil.getCurrentMinuteMillis();
			panel.item.alarmTime = AlarmClockUtil.computeTriggerMillis(panel.item.setTime, panel.hourValue,
					panel.minuteValue, panel.repeatValue);
			panel.item.gameName = panel.owner.app.getName();
			panel.item.iconPath = panel.owner.app.getIconUrl();
			panel.item.packageName = panel.owner.app.getPackageName();
			// remindWay is rebuilt from zero; with both toggles on it becomes 0x1001 | 0x1002 =
			// 0x1003.
			panel.item.remindWay = 0;
			if (panel.firstToggleOn) {
				panel.item.remindWay |= 0x1001L;
			}
			if (panel.secondToggleOn) {
				panel.item.remindWay |= 0x1002L;
			}
			panel.item.start = 1;
			// Type is set from optionValue and repeatValue just before the insert, so it is stored
			// along with the other fields.
			panel.updateRepeatMode(panel.item, panel.optionValue, panel.repeatValue);
			AlarmClockDao.insertAlarm(panel.owner.getHostContext(), panel.item);
			AlarmClockBroadcasts.sendCommandBroadcast(panel.owner.getHostContext(), 4);
			StatsReporter.reportAlarmSaved(panel.item, "");
			// The dialog changes state only after the insert, broadcast and report have run.
			panel.owner.setState(2, null);
		}
	}
}
