/*
 * Click listener that sets mode 1 on the SelectIconView given at construction, then refreshes it.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

final class IconModeOneClickListener implements View.OnClickListener {
	final SelectIconView iconView;
	
	IconModeOneClickListener(SelectIconView iconView) {
		this.iconView = iconView;
	}
	
	@Override
	public final void onClick(View v) {
		iconView.mode = 1;
		iconView.refresh();
	}
}
