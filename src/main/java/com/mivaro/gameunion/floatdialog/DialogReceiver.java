/*
 * Forwards every broadcast it receives, whatever the intent, to the alarm dialog's handler as
 * message 2, which refreshes the timer.
 */
package com.mivaro.gameunion.floatdialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class DialogReceiver extends BroadcastReceiver {
	final AlarmClockFloatDialog owner;

	DialogReceiver(AlarmClockFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what = 2;
		owner.handler.sendMessage(msg);
	}
}
