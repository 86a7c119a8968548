/*
 * Switches the new-alarm panel's two toggles by view id. A tap on an off view calls the panel's
 * matching show-on method. A tap on an on view swaps the pair's visibility inline and clears one
 * of the panel's toggle flags.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.view.View;

import com.mivaro.gameunion.R;

final class AlarmEditToggleListener implements View.OnClickListener {
	final AlarmEditPanel panel;
	AlarmEditToggleListener(AlarmEditPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onClick(View v) {
		// Ids other than the four toggle views are ignored.
		switch (v.getId()) {
		case R.id.alarm_turn_off:
			panel.showFirstOnState();
			break;
		case R.id.alarm_turn_on:
			
			// Both views must exist, as in the panel's own state methods, otherwise neither
			// visibility nor flag changes.
			if (null != panel.firstOnView && null != panel.firstOffView) {
				panel.firstOnView.setVisibility(View.GONE);
				panel.firstOffView.setVisibility(View.VISIBLE);
				panel.secondToggleOn = false;
			}
			break;
			
		case R.id.alarm_second_turn_on:
			
			if (null != panel.secondOnView && null != panel.secondOffView) {
				panel.secondOnView.setVisibility(View.GONE);
				panel.secondOffView.setVisibility(View.VISIBLE);
				panel.firstToggleOn = false;
			}
			break;
		case R.id.alarm_second_turn_off:
			panel.showSecondOnState();
			break;
		default:
			break;
		}
	}
}
