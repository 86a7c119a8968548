/*
 * Timer tick every 200 ms: subtracts 200 from the countdown, and once it is at or below zero asks
 * the handler to hide the tip.
 */
package com.mivaro.gameunion.floatdialog;

import java.util.TimerTask;

final class TipHideTask extends TimerTask {
	final TipView owner;

	TipHideTask(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.hideCountdown <= 0) {
			if (owner.hideHandler != null) {
				owner.hideHandler.sendEmptyMessage(1);
			}
		} else {
			owner.hideCountdown = owner.hideCountdown - 200;
		}
	}
}
