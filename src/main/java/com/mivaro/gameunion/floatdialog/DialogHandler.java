/*
 * Turns message 2 from DialogReceiver into a refresh of the alarm dialog's timer; other messages
 * only reach the default handling.
 */
package com.mivaro.gameunion.floatdialog;

import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {
	final AlarmClockFloatDialog owner;

	DialogHandler(AlarmClockFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		// 收到闹铃广播后刷新倒计时
		if (msg.what == 2) {
			owner.refreshAlarmTimer();
		}
		super.handleMessage(msg);
	}
}
