package com.mivaro.gameunion.floatdialog;

import com.mivaro.gameunion.floatwindow.floattingicon.homekey.HomeKeyCallback;

final class DialogDismissCallback implements HomeKeyCallback {
	final AlarmClockFloatDialog owner;

	DialogDismissCallback(AlarmClockFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onHomeKey() {
		owner.dismiss();
	}
}
