/*
 * Closes the user info page when the title bar's back button is clicked, by finishing the
 * activity.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	BackClickListener(UserInfoPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final UserInfoPageActivity activity;
}
