/*
 * Refreshes the owning ReminderManager's settings whenever a broadcast it was registered for
 * arrives with a non-null intent.
 */
package com.mivaro.gameunion.activity.myself.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalChangeReceiver extends BroadcastReceiver {

	final ReminderManager owner;
	
	LocalChangeReceiver(ReminderManager manager) {
		owner = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			owner.refresh();
		}
	}
}
