/*
 * Hides the bubble by giving it empty text when message 1 arrives and the seconds have run out. It
 * is built without a Looper, so it runs on the thread that created the bubble view.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.os.Handler;
import android.os.Message;

final class BubbleHandler extends Handler {
	final FloatLoginBubbleTextView bubble;

	BubbleHandler(FloatLoginBubbleTextView bubble) {
		super();
		this.bubble = bubble;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (bubble.remainingSeconds <= 0) {
				bubble.setBubbleText("");
			}
		}
		super.handleMessage(msg);
	}
}
