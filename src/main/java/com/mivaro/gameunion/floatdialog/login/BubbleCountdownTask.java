/*
 * Timer task that the bubble view runs once a second: it counts the bubble's remainingSeconds down
 * to zero, then on every later tick posts message 1 to the bubble's handler.
 */
package com.mivaro.gameunion.floatdialog.login;

import java.util.TimerTask;

final class BubbleCountdownTask extends TimerTask {

	final FloatLoginBubbleTextView bubble;

	BubbleCountdownTask(FloatLoginBubbleTextView bubble) {
		super();
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		if (bubble.remainingSeconds <= 0) {
			if (bubble.handler != null) {
				bubble.handler.sendEmptyMessage(1);
			}
		} else {
			bubble.remainingSeconds -= 1;
		}
	}
}
