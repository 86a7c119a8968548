/*
 * Dismisses the web dialog, with its full cleanup, when the watcher reports a home-key press.
 */
package com.mivaro.gameunion.floatdialog;

import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.HomeKeyListener;

final class WebDismissCallback implements HomeKeyListener {
	final WebFloatDialog owner;

	WebDismissCallback(WebFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onHomeKey() {
		owner.dismiss();
	}
}
