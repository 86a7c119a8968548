/*
 * Posted 400 ms after a press begins, it runs the view's showRecordTask only if ACTION_UP or
 * ACTION_CANCEL has not cleared it in the meantime.
 */
package com.mivaro.gameunion.view.input_old;

final class LongPressRunnable implements Runnable {
			
	final PressToRecordTouchListener touchListener;
	
	LongPressRunnable(final PressToRecordTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
	@Override
	public final void run() {
		if (this.touchListener.view.showRecordTask != null) {
			this.touchListener.view.showRecordTask.run();
		}
	}
}
