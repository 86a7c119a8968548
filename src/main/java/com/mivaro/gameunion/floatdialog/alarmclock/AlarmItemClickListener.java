/*
 * Opens a tapped list row for modification. It reports action 2 with the row's record and switches
 * the adapter's dialog to state 3, handing it that record.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.view.View;

import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.stats.StatsReporter;

final class AlarmItemClickListener implements View.OnClickListener {
	final AlarmClockAdapter adapter;
	final AlarmClockRecord record;

	AlarmItemClickListener(AlarmClockAdapter adapter, AlarmClockRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public final void onClick(View v) {
		// A null record, which the adapter never attaches, would make the click do nothing.
		if (null != record) {
			StatsReporter.reportAlarmAction(2, record, "");
			adapter.dialog.setState(3, record);
		}
	}
}
