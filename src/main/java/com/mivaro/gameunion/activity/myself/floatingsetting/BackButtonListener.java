/*
 * Closes the floating settings screen by finishing the activity when its button is tapped.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.view.View;

final class BackButtonListener implements android.view.View.OnClickListener {

	final FloatingSettingActivity activity;

	BackButtonListener(FloatingSettingActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
