/*
 * Maps each toggle view to the opposite state. A tap on an on view calls the matching show-off
 * method and a tap on an off view calls the show-on method; each of these also sets the panel's
 * flag.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.view.View;

import com.mivaro.gameunion.R;

final class AlarmSetToggleListener implements View.OnClickListener {
	final AlarmSetPanel panel;
	AlarmSetToggleListener(AlarmSetPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onClick(View v) {
		// Ids other than the four toggle views are ignored.
		switch (v.getId()) {
		case R.id.alarm_turn_on:
			panel.showFirstOffState();
			break;
		case R.id.alarm_turn_off:
			panel.showFirstOnState();
			break;
		case R.id.alarm_second_turn_on:
			panel.showSecondOffState();
			break;
		case R.id.alarm_second_turn_off:
			panel.showSecondOnState();
			break;
		default:
			break;
		}
	}
}
