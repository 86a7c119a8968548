/*
 * Copies the state extra of the phone-update broadcast back into the monitor's inCall flag. A
 * value of 1 means busy; any other value, including a missing extra read as 0, means free.
 */
package com.mivaro.gameunion.service.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhoneUpdateReceiver extends BroadcastReceiver
{
	final PhoneCallMonitor monitor;

	PhoneUpdateReceiver(PhoneCallMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			int callState = intent.getIntExtra("com.mivaro.gameunion.broadcast_phone_update_state", 0);
			monitor.inCall = callState != 1 ? false : true;
		}
	}
}
