/*
 * Handles token-update broadcasts. Type 3 queues message 9 so the manager refreshes on its
 * handler's looper, type 4 only resets its state, and a missing extra reads as 0 and is ignored.
 */
package com.mivaro.gameunion.activity.myself.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TokenUpdateReceiver extends BroadcastReceiver {

	final ReminderManager owner;
	
	TokenUpdateReceiver(ReminderManager manager) {
		owner = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			int type = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
			if (type == 3) {
				if (owner.handler != null)
					owner.handler.sendEmptyMessage(9);
			} else if (type == 4) {
				owner.state.reset();
			}
		}
	}
}
