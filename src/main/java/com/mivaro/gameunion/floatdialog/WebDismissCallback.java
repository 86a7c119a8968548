package com.mivaro.gameunion.floatdialog;

import com.mivaro.gameunion.floatwindow.floattingicon.homekey.HomeKeyCallback;

final class WebDismissCallback implements HomeKeyCallback {
	final WebFloatDialog owner;

	WebDismissCallback(WebFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onHomeKey() {
		owner.dismiss();
	}
}
