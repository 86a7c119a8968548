/*
 * On each DAU task broadcast, unless today's report is already recorded, starts a new thread
 * running DauTaskRunnable. This keeps the synchronous report in
 * ForegroundAppMonitor.reportDauEvent off the broadcast thread.
 */
package com.mivaro.gameunion.service.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DauTaskReceiver
    extends BroadcastReceiver
{

    final ForegroundAppMonitor monitor;

    DauTaskReceiver(ForegroundAppMonitor foregroundappmonitor)
    {
        monitor = foregroundappmonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null && !ForegroundAppMonitor.isDauReportedToday())
        {
            DauTaskRunnable daurunnable = new DauTaskRunnable(this);
            (new Thread(daurunnable)).start();
        }
    }
}
