/*
 * Runs the view's pendingTask once when posted, then calls clearPendingTask so a later run finds
 * nothing to do.
 */
package com.mivaro.gameunion.view.input_old;

final class DelayedTaskRunner implements Runnable {
	
	final SubCtrlUserInfputView view;
	
	DelayedTaskRunner(final SubCtrlUserInfputView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		if ((this.view.pendingTask) != null) {
			this.view.pendingTask.run();
			this.view.clearPendingTask();
		}
	}
	
}
