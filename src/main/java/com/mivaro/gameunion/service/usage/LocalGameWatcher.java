/*
 * Registers a LocalGameChangeReceiver for three local game change actions with the given context
 * as soon as it is built. The receiver reaches the monitor through the public monitor field, so
 * reloads happen only after some code assigns it. handler is only stored here.
 */
package com.mivaro.gameunion.service.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;

public final class LocalGameWatcher
{

	public Context context;
	public Handler handler;
	public BroadcastReceiver changeReceiver;
	public ForegroundAppMonitor monitor;
	public ScheduledExecutorService executor;

	public LocalGameWatcher(Context context, Handler handler)
	{
		changeReceiver = new LocalGameChangeReceiver(this);
		this.context = context;
		this.handler = handler;
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_installed");
		localIntentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_uninstalled");
		localIntentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed");
		context.registerReceiver(changeReceiver, localIntentFilter);
	}
}
