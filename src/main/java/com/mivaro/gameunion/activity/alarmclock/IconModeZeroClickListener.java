/*
 * Click listener that sets mode 0 on the SelectIconView given at construction, then asks it to
 * refresh.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

final class IconModeZeroClickListener implements View.OnClickListener {
	final SelectIconView iconView;
	
	IconModeZeroClickListener(SelectIconView iconView) {
		this.iconView = iconView;
	}
	
	@Override
	public final void onClick(View v) {
		iconView.mode = 0;
		iconView.refresh();
	}
}
