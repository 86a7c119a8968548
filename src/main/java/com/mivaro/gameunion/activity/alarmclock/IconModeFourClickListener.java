/*
 * Click listener that sets mode 4 on the SelectIconView given at construction, then asks it to
 * refresh.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;

final class IconModeFourClickListener implements View.OnClickListener {
	final SelectIconView iconView;
	
	IconModeFourClickListener(SelectIconView iconView) {
		this.iconView = iconView;
	}
	
	@Override
	public final void onClick(View v) {
		iconView.mode = 4;
		iconView.refresh();
	}
}
