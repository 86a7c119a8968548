/*
 * Click listener that sets mode 2 on the SelectIconView given at construction, then refreshes it.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

final class IconModeTwoClickListener implements View.OnClickListener {
	final SelectIconView iconView;
	
	IconModeTwoClickListener(SelectIconView iconView) {
		this.iconView = iconView;
	}
	
	@Override
	public final void onClick(View v) {
		iconView.mode = 2;
		iconView.refresh();
	}
}
