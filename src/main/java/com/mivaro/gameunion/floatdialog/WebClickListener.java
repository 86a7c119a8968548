/*
 * Close button for the web dialog: dismisses it only while it is showing.
 */
package com.mivaro.gameunion.floatdialog;

import android.view.View;

final class WebClickListener implements View.OnClickListener {
	final WebFloatDialog owner;

	WebClickListener(WebFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.isShowing()) {
			owner.dismiss();
		}
	}
}
