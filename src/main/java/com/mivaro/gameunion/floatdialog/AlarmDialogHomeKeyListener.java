/*
 * Closes the alarm dialog, with its full cleanup, when the watcher reports a home-key press.
 */
package com.mivaro.gameunion.floatdialog;

import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.HomeKeyListener;

final class AlarmDialogHomeKeyListener implements HomeKeyListener {
	final AlarmClockFloatDialog owner;

	AlarmDialogHomeKeyListener(AlarmClockFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onHomeKey() {
		owner.dismiss();
	}
}
