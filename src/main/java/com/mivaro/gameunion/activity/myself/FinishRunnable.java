/*
 * Closes the activity held by the given TalkClickListener, which posts this with a one-second
 * delay after opening a chat.
 */
package com.mivaro.gameunion.activity.myself;

final class FinishRunnable implements Runnable {
	final TalkClickListener talkClickListener;

	FinishRunnable(TalkClickListener talkClickListener) {
		this.talkClickListener = talkClickListener;
	}

	@Override
	public final void run() {
		talkClickListener.activity.finish();
	}

}
