/*
 * Runnable that calls ForegroundAppMonitor.reportDauEvent with a fixed tag, so
 * FloatMenuClickListener can send the report from its own thread.
 */
package com.mivaro.gameunion.floatwindow;

import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;

final class ExitReportTask implements Runnable
{
	final FloatMenuClickListener owner;

	ExitReportTask(FloatMenuClickListener owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ForegroundAppMonitor.reportDauEvent("-998");
	}
}
