/*
 * Finishes the floating settings activity on click; it replaces BackButtonListener on the same
 * title-bar button.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.view.View;

final class CloseButtonListener implements android.view.View.OnClickListener {

	final FloatingSettingActivity activity;

	CloseButtonListener(FloatingSettingActivity arg1) {
		this.activity = arg1;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
