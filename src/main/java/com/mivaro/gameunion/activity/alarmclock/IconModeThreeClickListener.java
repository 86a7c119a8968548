/*
 * Click listener that sets mode 3 on the SelectIconView given at construction, then asks it to
 * refresh.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

final class IconModeThreeClickListener implements View.OnClickListener {
	final SelectIconView iconView;
	
	IconModeThreeClickListener(SelectIconView iconView) {
		this.iconView = iconView;
	}
	
	@Override
	public final void onClick(View v) {
		iconView.mode = 3;
		iconView.refresh();
	}
}
