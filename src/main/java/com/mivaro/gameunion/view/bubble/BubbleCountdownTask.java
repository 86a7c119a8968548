/*
 * Counts down the bubble's secondsLeft by one on each timer tick. Once it reaches zero, it posts
 * message 1 to the bubble's handler on every tick until the timer is cancelled.
 */
package com.mivaro.gameunion.view.bubble;

import java.util.TimerTask;

final class BubbleCountdownTask extends TimerTask {
	final BubbleTextView textView;

	BubbleCountdownTask(BubbleTextView bubbleTextView) {
		this.textView = bubbleTextView;
	}
	
	@Override
	public final void run() {
		if (textView.secondsLeft <= 0) {
			if (textView.handler != null) {
				textView.handler.sendEmptyMessage(1);
			}
		} else {
			textView.secondsLeft--;
		}
	}
}
