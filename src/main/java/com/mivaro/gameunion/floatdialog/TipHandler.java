/*
 * On message 1 hides the tip, rechecking the countdown so that a tip shown again since then stays
 * up.
 */
package com.mivaro.gameunion.floatdialog;

import android.os.Handler;
import android.os.Message;

final class TipHandler extends Handler {
	final TipView owner;

	TipHandler(TipView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if (msg.what == 1) {
			if (owner.hideCountdown <= 0) {
				owner.show(null);
			}
		}
		super.handleMessage(msg);
	}
}
