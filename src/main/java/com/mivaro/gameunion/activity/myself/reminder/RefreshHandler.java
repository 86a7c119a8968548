/*
 * Runs ReminderManager.refresh() on the looper it was built with when message 9 arrives; other
 * message codes just go to Handler.
 */
package com.mivaro.gameunion.activity.myself.reminder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RefreshHandler extends Handler {

	final ReminderManager owner;
	
	RefreshHandler(ReminderManager manager, Looper looper) {
		super(looper);
		owner = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			owner.refresh();
			break;
		}
		super.handleMessage(msg);
	}
}
