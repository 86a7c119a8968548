/*
 * Handles the list panel's add button. While the dialog is showing, it switches the dialog to
 * state 1 and reports the add click.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

final class PanelCloseListener implements View.OnClickListener {
	final AlarmClockPanel panel;

	PanelCloseListener(AlarmClockPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// Clicks while the dialog is not showing are ignored, and nothing is reported.
		if (null != panel.dialog && panel.dialog.isShowing()) {
			panel.dialog.setState(1, null);
			StatsReporter.reportAddAlarmClick("");
		}
	}
}
