/*
 * Runs on the Looper of the thread that created the view. It clears the bubble when message 1
 * arrives and the countdown is still at or below zero, so a bubble reset to 6 in between ignores a
 * stale message.
 */
package com.mivaro.gameunion.view.bubble;

import android.os.Handler;
import android.os.Message;

final class BubbleHandler extends Handler {
    final BubbleTextView textView;

    BubbleHandler(BubbleTextView bubbleTextView) {
        this.textView = bubbleTextView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && textView.secondsLeft <= 0) {
            textView.setBubbleText("");
        }
        super.handleMessage(msg);
    }
}
