/*
 * Becomes the view's showRecordTask on each press; when it runs it calls onLongPressTimeout and
 * clears the field, so the later release finishes or cancels the take instead of warning.
 */
package com.mivaro.gameunion.view.input_old;

final class LongPressTimeoutRunnable implements Runnable {
	
	final PressToRecordTouchListener touchListener;
	
	LongPressTimeoutRunnable(final PressToRecordTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
	@Override
	public final void run() {
		this.touchListener.view.onLongPressTimeout();
		this.touchListener.view.showRecordTask = null;
	}
}
