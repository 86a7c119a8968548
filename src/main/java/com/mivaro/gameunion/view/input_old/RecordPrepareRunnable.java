package com.mivaro.gameunion.view.input_old;

/**
 * 准备录音：重置状态后执行已安排的开始录音任务
 */
final class RecordPrepareRunnable implements Runnable {

	final SubCtrlUserInfputView view;

	RecordPrepareRunnable(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.cancelled = false;
		if (view.showRecordTask != null) {
			Runnable task = view.showRecordTask;
			view.showRecordTask = null;
			task.run();
		}
	}
}
