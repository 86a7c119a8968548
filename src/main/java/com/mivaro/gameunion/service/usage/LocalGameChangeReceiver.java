/*
 * Turns the watcher's install, uninstall and trigger-time broadcasts into a reload request on the
 * watcher's ForegroundAppMonitor. Nothing happens while that monitor field is null.
 */
package com.mivaro.gameunion.service.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalGameChangeReceiver extends BroadcastReceiver
{
	final LocalGameWatcher watcher;

	LocalGameChangeReceiver(LocalGameWatcher watcher)
	{
		this.watcher = watcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (watcher.monitor != null)
			watcher.monitor.requestLocalGamesReload();
	}
}
