/*
 * Runnable posted to the main thread for each upload progress report. When it runs, it calls the
 * task listener's onProgress if a listener is set.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.task;

final class PublishProgressRunnable implements Runnable {
	final PublishResultCallback owner;
	final int value;

	PublishProgressRunnable(PublishResultCallback param, int paramInt) {
		owner = param;
		value = paramInt;
	}

	@Override
	public final void run() {
		if (owner.task.progressListener != null) {
			owner.task.progressListener.onProgress();
		}
	}
}
